/*
 * Holds a response whose data is a list of limited-time goods. LimtListGoodsAdapter reads id,
 * name, goodsImage and price from each entry.
 */
package com.solroza.mbxh.bean.goods;

import java.util.List;

public class GoodsLimitListBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() { return data; }
    public void setData(List<DataDTO> data) { this.data = data; }

    public static class DataDTO {
        private String id;
        private String name;
        private String goodsImage;
        /**
         * A string, so LimtListGoodsAdapter shows it exactly as received after the "￥" sign.
         */
        private String price;
        /**
         * Primitive ints, so an absent startTime or endTime reads as 0; this class fixes no unit
         * for them.
         */
        private int startTime;
        private int endTime;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getGoodsImage() { return goodsImage; }
        public void setGoodsImage(String goodsImage) { this.goodsImage = goodsImage; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public int getStartTime() { return startTime; }
        public void setStartTime(int startTime) { this.startTime = startTime; }
        public int getEndTime() { return endTime; }
        public void setEndTime(int endTime) { this.endTime = endTime; }
    }
}
