/*
 * Renders the activity's rootLayout into an ARGB_8888 bitmap of the same size, inserts it into the
 * media store and toasts whether a URI came back.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/** 把二维码卡片存进相册 */
class SaveQrCodeClickListener implements View.OnClickListener {

    private final QRCodeDialogActivity activity;

    SaveQrCodeClickListener(QRCodeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View card = activity.rootLayout;
        // A view not yet laid out has zero size and Bitmap.createBitmap would throw, so saving
        // stops early.
        if (card.getWidth() == 0 || card.getHeight() == 0) {
            activity.showToast("保存失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "邀请二维码", "");
        activity.showToast(uri != null ? "已保存到相册" : "保存失败");
    }
}
