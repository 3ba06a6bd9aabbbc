package com.solroza.mbxh.bean.goods;

/** Only its item type is used (HotGoodsGVAdapter). */
public class GoodsHotListBean {
    public static class DataDTO {
        public static class ListDTO {
        }
    }
}
