/*
 * Manages a month's allowance and deduction items. It seeds the fixed system items once, lists a
 * month's deduction items with their chosen flag, records a choice as a row in the monthly summary
 * table, and creates or renames month-specific custom items. A choice is soft: unchecking sets
 * back_up_mark to -1 instead of deleting the row. Every "is it chosen" query filters -1 out, so
 * saveChoice and isChosen must keep that convention in step.
 */
package com.dalvario.app.dbmanager.dao;

import com.activeandroid.query.Select;
import com.dalvario.app.dbmanager.model.MonthIncomeExpenditureCustomItem;
import com.dalvario.app.dbmanager.model.MonthlyIncomeExpenditureSummary;
import com.dalvario.app.dbmanager.model.SysIncomeExpenditureItem;
import com.dalvario.app.entity.DedAdd;
import com.dalvario.app.entity.SubAdd;

import java.util.ArrayList;
import java.util.List;

/**
 * 月工资的补贴、扣款项：系统项（sys_income_expenditure_item）、每月自定义项，
 * 以及本月选用了哪些（monthly_income_expenditure_summary 中 back_up_mark 不为 -1 的行）
 */
public class IncomeExpenditureDao {

    /** 自定义项的 ID 从这里开始，系统项为 1 到 19 和早班 2298 */
    public static final int CUSTOM_ID_START = 1000;

    /**
     * 系统项：ID、名称、类型（0 补贴，1 扣款）、是否按天数累计
     */
    static final Object[][] SYS_ITEMS = {
            { 1, "白班补贴", 0, 1 }, { 2, "中班补贴", 0, 1 }, { 3, "晚班补贴", 0, 1 },
            { 2298, "早班补贴", 0, 1 }, { 4, "全勤奖", 0, 0 }, { 5, "绩效奖金", 0, 0 },
            { 6, "餐费补贴", 0, 0 }, { 7, "交通补贴", 0, 0 }, { 8, "住房补贴", 0, 0 },
            { 9, "高温补贴", 0, 0 }, { 10, "其他补贴", 0, 0 }, { 14, "事假", 1, 0 },
            { 15, "病假", 1, 0 }, { 16, "水电费", 1, 0 }, { 17, "伙食费", 1, 0 },
            { 18, "住宿费", 1, 0 }, { 19, "其他扣款", 1, 0 } };

    /**
     * Seeds only when the table is completely empty. Once any row exists, nothing from SYS_ITEMS
     * is inserted again, so entries added to the array later never reach an existing table.
     */
    public static void ensureSysItems() {
        if (new Select().from(SysIncomeExpenditureItem.class).exists()) {
            return;
        }
        // Each row is unpacked by position with Integer/String casts, so SYS_ITEMS must keep its
        // column order and boxed types.
        for (Object[] row : SYS_ITEMS) {
            SysIncomeExpenditureItem item = new SysIncomeExpenditureItem();
            item.setIncomeExpenditureId((Integer) row[0]);
            item.setIncomeExpenditureDesc((String) row[1]);
            item.setIncomeExpenditureType((Integer) row[2]);
            item.setNeedDays((Integer) row[3]);
            item.save();
        }
    }

    /**
     * 本月可选的扣款项（系统项在前，本月自定义项在后），已选用的打勾
     */
    public static List<DedAdd> queryDedAdds(String month) {
        // Runs before the query so the system deduction rows exist on first use.
        ensureSysItems();
        List<DedAdd> list = new ArrayList<DedAdd>();
        List<SysIncomeExpenditureItem> sysItems = new Select()
                .from(SysIncomeExpenditureItem.class)
                .where("income_expenditure_type='1'").execute();
        for (SysIncomeExpenditureItem sys : sysItems) {
            DedAdd add = new DedAdd();
            add.item = sys.getIncomeExpenditureId();
            add.item_name = sys.getIncomeExpenditureDesc();
            // isChosen issues one query per item, and the same test applies to system and custom
            // ids.
            add.is_checked = isChosen(month, add.item) ? 1 : 0;
            list.add(add);
        }
        // Lists only this month's custom deductions whose row is not marked removed (-1), after
        // all system items.
        List<MonthIncomeExpenditureCustomItem> customItems = new Select()
                .from(MonthIncomeExpenditureCustomItem.class)
                .where("income_expenditure_type='1' and month=? and back_up_mark <> -1", month)
                .execute();
        for (MonthIncomeExpenditureCustomItem custom : customItems) {
            DedAdd add = new DedAdd();
            add.item = custom.getIncome_expenditure_id();
            add.item_name = custom.getIncome_expenditure_desc();
            add.is_checked = isChosen(month, add.item) ? 1 : 0;
            list.add(add);
        }
        return list;
    }

    /**
     * An item counts as chosen when a summary row with that id and month exists and its
     * back_up_mark is not -1.
     */
    static boolean isChosen(String month, int itemId) {
        return new Select().from(MonthlyIncomeExpenditureSummary.class)
                .where("income_expenditure_id=? and month=? and back_up_mark <> -1", itemId, month)
                .exists();
    }

    public static void saveSubAdd(SubAdd add, String month) {
        // Only is_checked == 1 counts as checked; any other value goes down the uncheck path.
        saveChoice(add.item, add.item_name, CalendarDataManager.TYPE_INCOME, add.is_checked == 1, month);
    }

    public static void saveDedAdd(DedAdd add, String month) {
        saveChoice(add.item, add.item_name, CalendarDataManager.TYPE_EXPENDITURE, add.is_checked == 1, month);
    }

    /**
     * 选用：建行或恢复被移除的行；不选：标记为移除（-1），填过的金额保留
     */
    static void saveChoice(int itemId, String name, int type, boolean checked, String month) {
        // Looks up the row whatever its back_up_mark, so checking a previously removed item
        // revives that row instead of adding a second one.
        MonthlyIncomeExpenditureSummary row = new Select()
                .from(MonthlyIncomeExpenditureSummary.class)
                .where("income_expenditure_id=? and month=?", itemId, month).executeSingle();
        if (checked) {
            if (row == null) {
                // Takes the need-days flag from the matching system item. Custom ids have no
                // system row, so they get 0.
                SysIncomeExpenditureItem sys = new Select().from(SysIncomeExpenditureItem.class)
                        .where("income_expenditure_id=?", itemId).executeSingle();
                row = CalendarDataManager.getItem(month, itemId, name, type,
                        sys != null ? sys.getNeedDays() : 0);
            }
            row.setIs_choosed(1);
            // Sets back_up_mark to 0, the value addCustomItem and renameCustomItem write after a
            // change, which also clears an earlier -1.
            row.setBack_up_mark(0);
            row.save();
        } else if (row != null && row.getBack_up_mark() != -1) {
            row.setIs_choosed(0);
            row.setBack_up_mark(-1);
            row.save();
        }
    }

    /**
     * 新建本月的自定义项，返回它的 ID
     */
    public static int addCustomItem(String name, int type, String month) {
        // Takes the highest id across all months, not just this one, so custom ids never repeat
        // anywhere in the table.
        MonthIncomeExpenditureCustomItem last = new Select()
                .from(MonthIncomeExpenditureCustomItem.class)
                .orderBy("income_expenditure_id desc").executeSingle();
        // If the highest id is 1004, the new id is 1005. If there is no custom item, or the
        // highest id is below 1000 (say 7), the id is 1000.
        int id = last != null ? Math.max(CUSTOM_ID_START, last.getIncome_expenditure_id() + 1)
                : CUSTOM_ID_START;
        MonthIncomeExpenditureCustomItem item = new MonthIncomeExpenditureCustomItem();
        item.setMonth(month);
        item.setIncome_expenditure_id(id);
        item.setIncome_expenditure_desc(name);
        item.setIncome_expenditure_type(type);
        item.setNeed_days(0);
        item.setUpdate_day(CalendarDataManager.formatDay(new java.util.Date()));
        item.setBack_up_mark(0);
        item.save();
        return id;
    }

    /**
     * 改自定义项的名称（本月的自定义项和已选用的行）
     */
    public static void renameCustomItem(int itemId, String newName, String month) {
        // Renames only this month's custom item; the same id in other months keeps its old name.
        MonthIncomeExpenditureCustomItem item = new Select()
                .from(MonthIncomeExpenditureCustomItem.class)
                .where("income_expenditure_id=? and month=?", itemId, month).executeSingle();
        if (item != null) {
            item.setIncome_expenditure_desc(newName);
            item.setBack_up_mark(0);
            item.save();
        }
        MonthlyIncomeExpenditureSummary row = new Select()
                .from(MonthlyIncomeExpenditureSummary.class)
                .where("income_expenditure_id=? and month=?", itemId, month).executeSingle();
        if (row != null) {
            row.setIncome_exp_desc(newName);
            // A removed row keeps its -1 while its name still updates, so renaming never
            // re-selects it.
            if (row.getBack_up_mark() != -1) {
                row.setBack_up_mark(0);
            }
            row.save();
        }
    }
}
