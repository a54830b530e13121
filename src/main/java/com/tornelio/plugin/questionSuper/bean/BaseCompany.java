/*
 * Holds one node of the help tree as a mutable bean: an id, a name, a numeric level, the id of its
 * parent node, which is what links nodes into a tree, and a flag for whether it has children. Each
 * field keeps its Java default, null, 0 or false, until its setter is called.
 */
package com.tornelio.plugin.questionSuper.bean;

/**
 * One entry of the help tree: its id, name, level and parent.
 */
public class BaseCompany {
    private String CompanyID;
    private String CompanyName;
    private int CompanyLevel;
    private String ParentCompanyID;
    private boolean hasChildCompany;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public int getCompanyLevel() {
        return CompanyLevel;
    }

    public void setCompanyLevel(int companyLevel) {
        CompanyLevel = companyLevel;
    }

    public String getParentCompanyID() {
        return ParentCompanyID;
    }

    public void setParentCompanyID(String parentCompanyID) {
        ParentCompanyID = parentCompanyID;
    }

    public boolean isHasChildCompany() {
        return hasChildCompany;
    }

    public void setHasChildCompany(boolean hasChildCompany) {
        this.hasChildCompany = hasChildCompany;
    }
}
