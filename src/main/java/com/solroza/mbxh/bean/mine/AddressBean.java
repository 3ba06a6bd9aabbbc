/*
 * Holds one delivery address: contact name and phone, a general address, a detail line and the
 * default flag. It is Serializable, so a whole instance can be passed between screens through
 * Intent extras.
 */
package com.solroza.mbxh.bean.mine;

import java.io.Serializable;

/** isDefault "1" marks the default address. */
public class AddressBean implements Serializable {
    private String id;
    private String userName;
    private String linkPhone;
    private String address;
    private String detailsAddress;
    /**
     * A string rather than a boolean, so tests must compare it with "1" as text.
     */
    private String isDefault;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getLinkPhone() { return linkPhone; }
    public void setLinkPhone(String linkPhone) { this.linkPhone = linkPhone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDetailsAddress() { return detailsAddress; }
    public void setDetailsAddress(String detailsAddress) { this.detailsAddress = detailsAddress; }
    public String getIsDefault() { return isDefault; }
    public void setIsDefault(String isDefault) { this.isDefault = isDefault; }
}
