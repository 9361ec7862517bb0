package ph.com.zalrefen.player.plyr;

/**
 * Settings of the Plyr page. The two "isShow" values are CSS display values for the page's web
 * (embedded) and MP4 players: an empty isShowWebUrl means the source is a web page to embed.
 */
public class PlyrParams {

    private int width = 640;
    private int height = 360;
    private String isShowWebUrl = "";
    private String isShowMp4Url = "none";

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getIsShowWebUrl() {
        return isShowWebUrl;
    }

    public String getIsShowMp4Url() {
        return isShowMp4Url;
    }
}
