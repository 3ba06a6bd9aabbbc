/*
 * Groups entries in two levels: each data element carries a time string and the list of goods
 * items filed under it. Every level is exposed through getters and setters, and lists are null
 * when absent from the input.
 */
package com.solroza.mbxh.bean.mine;

import java.util.List;

public class HistoryBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() { return data; }
    public void setData(List<DataDTO> data) { this.data = data; }

    public static class DataDTO {
        private String time;
        private List<DateListDTO> dateList;

        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public List<DateListDTO> getDateList() { return dateList; }
        public void setDateList(List<DateListDTO> dateList) { this.dateList = dateList; }

        public static class DateListDTO {
            private String id;
            private String name;
            private String image;
            /**
             * The price is stored only as oldPrice, in string form.
             */
            private String oldPrice;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getImage() { return image; }
            public void setImage(String image) { this.image = image; }
            public String getOldPrice() { return oldPrice; }
            public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }
        }
    }
}
