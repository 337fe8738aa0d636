/*
 * Plain data holder made only of public fields, with no behavior.
 */
package com.dalvario.dgq.main.model;

public class LcLoanAutoOpen {
    public int id;
    public String channel;
    public String installNumber;
    public int status;
    public String currentVar;
}
