/*
 * Plain holder for one banner entry, with every field kept as a string behind a getter and setter
 * pair. The type string decides whether id or goodsId is the meaningful key.
 */
package com.solroza.mbxh.bean;

/** Banner entry; type "1" lottery, "2" goods (goodsId), other: web page by id. */
public class BannerBean {
    private String id;
    private String image;
    private String type;
    private String goodsId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
}
