/*
 * Mirrors a nested response: data holds a list, and each entry describes one goods item by id,
 * name, price, image and an active flag.
 */
package com.solroza.mbxh.bean;

import java.util.List;

public class HomeGoodsListBean {
    private DataDTO data;

    public DataDTO getData() { return data; }
    public void setData(DataDTO data) { this.data = data; }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() { return list; }
        public void setList(List<ListDTO> list) { this.list = list; }

        public static class ListDTO {
            private String id;
            private String name;
            /**
             * A boxed Double, so an absent price stays null, and unboxing it to a double would
             * throw.
             */
            private Double price;
            private String goodsImage;
            /**
             * A primitive int, so an absent value reads as 0.
             */
            private int isActive;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public Double getPrice() { return price; }
            public void setPrice(Double price) { this.price = price; }
            public String getGoodsImage() { return goodsImage; }
            public void setGoodsImage(String goodsImage) { this.goodsImage = goodsImage; }
            public int getIsActive() { return isActive; }
            public void setIsActive(int isActive) { this.isActive = isActive; }
        }
    }
}
