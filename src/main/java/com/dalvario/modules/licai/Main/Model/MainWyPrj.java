/*
 * Plain data holder for one product row in a listing. It has identifiers, name, yield text, sold,
 * remaining and total amounts as floats, sale window strings, investment bounds, a continuation
 * flag, and a term length plus its unit. Everything is public and has no behaviour, so callers
 * read and write the fields directly.
 */
package com.dalvario.modules.licai.Main.Model;

public class MainWyPrj {
      public int id;
      public int type;
      public int prdId;
      public int prdCat;
      public String prdName;
      public String profit;
      public float sale;
      public float rest;
      public float total;
      public String startTime;
      public String endTime;
      public String minInvestamt;
      public String maxInvestamt;
      public String continueStatus;
      public int timeLong;
      public String timeUnit;
}
