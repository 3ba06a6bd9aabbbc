/*
 * Describes one goods item by id, name, image and price, plus its list of specifications. It
 * implements Serializable, and so does GoodsSpecBean, so a whole instance with its spec list can
 * be put into an Intent extra or Bundle.
 */
package com.solroza.mbxh.bean.goods;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoBean implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * The price is a string here, unlike the Double in HomeGoodsListBean.
     */
    private String goodsPrice;
    private List<GoodsSpecBean> specList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
    public List<GoodsSpecBean> getSpecList() { return specList; }
    public void setSpecList(List<GoodsSpecBean> specList) { this.specList = specList; }
}
