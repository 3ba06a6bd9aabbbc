/*
 * Holds one goods comment: the commenter's head image and name, creation time, text, reply text
 * and attached images, all as strings behind getters and setters.
 */
package com.solroza.mbxh.bean.goods;

/** image: comma-separated URLs. */
public class GoodsCommentBean {
    private String headImage;
    private String userName;
    private String createTime;
    private String content;
    private String replyContent;
    /**
     * One string for all the images; splitting it on commas gives the URLs, so "a.jpg,b.jpg"
     * yields two entries.
     */
    private String image;

    public String getHeadImage() { return headImage; }
    public void setHeadImage(String headImage) { this.headImage = headImage; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String replyContent) { this.replyContent = replyContent; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
