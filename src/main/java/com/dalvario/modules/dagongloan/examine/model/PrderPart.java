/*
 * Serializable holder for an is_urge value that starts at 2 and a LableInfo with lists of Cedit
 * and Ceo entries. Every field starts non-null, so readers can iterate without null checks.
 */
package com.dalvario.modules.dagongloan.examine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrderPart implements Serializable {
	public int is_urge = 2;
    public LableInfo lableInfo = new LableInfo();
    
    /**
     * Inner, non-static class, so each instance keeps a reference to its enclosing PrderPart; that
     * works for serialization because PrderPart is Serializable too.
     */
    public class LableInfo implements Serializable {
    	public List<Cedit> cedit = new ArrayList<Cedit>();
    	public List<Ceo> ceo = new ArrayList<Ceo>();
	}
	
	
}
