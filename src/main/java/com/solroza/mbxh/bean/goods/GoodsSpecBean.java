/*
 * One specification of a goods item: id, name and price, all strings. It is Serializable so that
 * it can travel inside a serialized GoodsInfoBean's specList.
 */
package com.solroza.mbxh.bean.goods;

import java.io.Serializable;

public class GoodsSpecBean implements Serializable {
    private String id;
    private String specificationName;
    private String price;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSpecificationName() { return specificationName; }
    public void setSpecificationName(String specificationName) { this.specificationName = specificationName; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
