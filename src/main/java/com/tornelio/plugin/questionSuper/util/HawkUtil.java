/*
 * Typed getters and setters over Hawk key-value storage, each pairing a fixed key string with a
 * default returned when nothing is stored. JSON values are stored as strings and parsed with
 * fastjson on read. These cover the category list, feedback info, the current product and
 * per-category product lists. Some methods take their key from the caller, such as click counters
 * by name and flags by category id. Those caller keys share one namespace with the fixed keys.
 */
package com.tornelio.plugin.questionSuper.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;

/**
 * 新版本Hawk做数据保存的使用
 */
public class HawkUtil {
    /**
     * Public key strings can be read by other code and passed to Hawk directly; changing any key
     * value leaves data saved under the old key unreachable.
     */
    public static final String currentConnectWifi = "current_connect_wifi";
    public static String FEED_BACK = "feedback";
    private static final String back_light = "backLight";
    private static final String camera_light = "cameraLight";
    private static final String language_set = "languageSet";
    private static final String scall_times = "scalltimes";
    private static final String cateGory = "cateGoryKey";
    private static final String currentSelectedOpen = "currentSelectedOpen";
    private static final String showWorkCover = "showWorkCover";
    public static String TOKEN = "token";
    public static String TOKEN2 = "token2";
    private static final String loginType = "loginType";
    private static String productPictureList = "productLictureList";
    private static final String cateGoryProductKey = "categoryProductKey";
    public static String currentProduct = "currentProduct";
    private static final String lastUpdatePrd = "lastupdateproduct";

    private static final String sensor_useable = "sensorUsable";//是否可以使用传感器，即获取了锁定的情况
    private static final String clicNumber = "clickNumber";//点击的次数

    /**
     * 获取传感器是否被锁定
     *
     * @return
     */
    public static boolean getSensorLocked() {
        // Reads the sensor_useable key, false if never set; setSensorLocked writes the same key.
        return Hawk.get(sensor_useable, false);
    }

    /**
     * 设置一个id类型
     *
     * @return
     */
    public static String getLoginType() {
        // The type is kept as a string, "0" when never set.
        return Hawk.get(loginType, "0");
    }

    public static void setLoginType(String type) {
        Hawk.put(loginType, type);
    }

    public static int getScallTimes() {
        return Hawk.get(scall_times, 0);
    }

    public static void setScallTimes(int times) {
        Hawk.put(scall_times, times);
    }


    /**
     * 获取点击的次数
     *
     * @return
     */
    public static int getTestClick() {
        return Hawk.get(clicNumber, 0);
    }

    /**
     * 设置锁定或者不锁定传感器
     *
     * @return
     */
    public static void setSensorLocked(boolean locked) {
        Hawk.put(sensor_useable, locked);
    }

    /**
     * 点击次数加一
     */
    public static void setTestClick() {
        // Reads the stored count (default 0) and writes it back plus one.
        Hawk.put(clicNumber, getTestClick() + 1);
    }

    /**
     * @return
     */
    public static boolean getShowWorkCover() {
        return Hawk.get(showWorkCover, true);
    }

    public static void setShowWorkCover() {
        // Only ever stores false, so getShowWorkCover returns true only before this is first
        // called.
        Hawk.put(showWorkCover, false);
    }

    /**
     * 获取选中的语言关键字
     *
     * @return
     */
    public static String getCurrentSelectLanguage() {
        return Hawk.get(language_set, "");
    }

    /**
     * 保存获取历史产品
     *
     * @param categoryId
     */
    public static void setCurrentSelectedOpen(int categoryId) {
        Hawk.put(currentSelectedOpen, categoryId);
    }

    public static int getCurrentSelectedOpen() {
        // Defaults to 1 when no category has been saved.
        return Hawk.get(currentSelectedOpen, 1);
    }

    /**
     * 获取到后台返回的产品类别的json串
     *
     * @return
     */
    public static JSONArray getCateGory() {
        String cateList = Hawk.get(cateGory);
        // A missing or empty string gives null rather than an empty array, so callers must check
        // for null.
        if (TextUtils.isEmpty(cateList)) {
            return null;
        }
        return JSONArray.parseArray(cateList);
    }

    public static float getBackLight() {
        // Defaults to 0.75 when never set; getCameraLight uses 0.70 the same way.
        return Hawk.get(back_light, 0.75f);
    }

    public static void setBackLight(float light) {
        Hawk.put(back_light, light);
    }

    /**
     * 设置反馈回来的json网址具体信息
     *
     * @return
     */
    public static void setFeedBack(JSONObject jsonObject) {
        // Stored as text; getFeedBack parses it back and returns null when nothing is stored.
        Hawk.put(FEED_BACK, jsonObject.toJSONString());
    }

    /**
     * 网络问题反馈，获取到后台返回页面数据跟网址等
     *
     * @return
     */
    public static JSONObject getFeedBack() {
        String object = Hawk.get(FEED_BACK);
        if (!TextUtils.isEmpty(object)) {
            return JSON.parseObject(object);
        }
        return null;
    }


    public static float getCameraLight() {
        return Hawk.get(camera_light, 0.70f);
    }

    public static String getCurrentConnectWifi() {
        return Hawk.get(currentConnectWifi);
    }

    public static void setCurrentConnectWifi(String currentConnectWifi) {
        Hawk.put(HawkUtil.currentConnectWifi, currentConnectWifi);
    }

    /**
     * 设置新的json串到Hawk数据库
     *
     * @param jsonArrayString
     */
    public static void setCateGory(String jsonArrayString) {
        Hawk.put(cateGory, jsonArrayString);
    }

    /**
     * 根据 产品类别的id，进行判断该产品类别是否有更新过了，id用String拼接
     *
     * @param cateGoryID
     * @return
     */
    public static boolean getByProductId(String cateGoryID) {
        // The category id itself is the Hawk key, with false as the default, so any id string
        // reads its own flag.
        return Hawk.get(cateGoryID, false);
    }

    public static void setClickNumByName(String name) {
        int mValue = getClickNumberByName(name);
        // Counts stop at 50: a stored 49 becomes 50, and a stored 50 is left as is.
        if (mValue < 50) {
            mValue++;
            Hawk.put(name, mValue);
        }

    }


    /**
     * 根据名称获取到对应帮助界面，点击的总次数
     *
     * @param name
     * @return
     */
    public static int getClickNumberByName(String name) {
        return Hawk.get(name, 0);
    }

    /**
     * 是否需要显示帮助界面，当不要显示的时候，需要点击关闭
     *
     * @param name
     * @return
     */
    public static boolean getIsNeedShowHelp(String name) {
        // True for counts 0 through 5, so help shows until the sixth recorded click.
        return getClickNumberByName(name) <= 5;
    }

    /**
     * 设置当前选中的产品，以json字符串形式存入到Hawk
     * @param jsonObject
     */
    public static void setCurrentProduct(JSONObject jsonObject) {
        Hawk.put(currentProduct, jsonObject.toJSONString());
    }

    /**
     * 获取产品Id
     *
     * @return
     */
    public static String getCurrentProductId() {
        String result = Hawk.get(currentProduct);
        if (TextUtils.isEmpty(result)) {
            // With nothing stored, the id defaults to "9"; a stored object without productid gives
            // null from getString.
            return "9";
        }
        JSONObject productObj = JSONObject.parseObject(result, JSONObject.class);
        if (productObj != null) {
            return productObj.getString("productid");
        }
        return "";
    }

    /**
     * 获取产品的名称
     *
     * @return
     */
    public static String getCurrentProductName() {
        String result = Hawk.get(currentProduct);
        // With nothing stored, the name is an empty string, unlike the id's default of "9".
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        JSONObject productObj = JSONObject.parseObject(result, JSONObject.class);
        if (productObj != null) {
            return productObj.getString("name");
        }
        return "";
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getToken() {
        // Returns null when no token has been saved; getToken2 behaves the same for its own key.
        return Hawk.get(TOKEN);
    }

    /**
     * 设置token到Hawk
     *
     * @param token
     */
    public static void setToken(String token) {
        Hawk.put(TOKEN, token);
    }

    /**
     * 存放新的token的本地的位置,
     *
     * @param token2
     */
    public static void setToken2(String token2) {
        Hawk.put(TOKEN2, token2);
    }

    /**
     * 存放新的token的本地的位置
     *
     * @return
     */
    public static String getToken2() {
        return Hawk.get(TOKEN2);
    }


    /**
     * 设置 全部产品的id，产品名称，描述，图片地址、材质等内容json串
     *
     * @param productJsonList
     */
    public static void setProductList(String productJsonList, String cateId) {
        // The key is categoryProductKey followed by the category id, e.g. id 12 gives
        // "categoryProductKey12", which getProductPictureList reads back.
        Hawk.put(getCateGoryKey(cateId), productJsonList);
    }

    /**
     * 根据产品类别的id，获取该类别下的产品全部信息集合
     *
     * @param cateId
     * @return
     */
    public static JSONArray getProductPictureList(String cateId) {
        String content = Hawk.get(getCateGoryKey(cateId));
        // A missing list gives null; otherwise the stored text is parsed into a JSONArray.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return JSONArray.parseArray(content);
    }

    /**
     * 保存的产品集合的 key ，判断产品类别是否有值的字段
     *
     * @param cateId
     * @return
     */
    public static String getCateGoryKey(String cateId) {
        return cateGoryProductKey + cateId;
    }


    public static void setCameraLight(float light) {
        Hawk.put(camera_light, light);
    }
}
