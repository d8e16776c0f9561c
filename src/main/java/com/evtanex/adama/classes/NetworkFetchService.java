/*
 * Builds the server endpoint URLs from one configurable host and offers static helpers that turn
 * caller arguments into a URL and a string parameter map. Each helper passes both to
 * VolleyInitializer.request along with the caller's VolleyImpl. POST helpers copy named fields out
 * of a JSONObject into form parameters. GET helpers add an optional id, and sometimes a second
 * path segment, to a base URL. The class keeps no state beyond its constants, and every result
 * reaches the caller only through the VolleyImpl's onSuccess or onError callback.
 */
package com.evtanex.adama.classes;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFetchService {

    // The server's host (and port), from the "adama.host" system property.
    public static final String HOST = System.getProperty("adama.host", "203.0.113.10");
    /**
     * Both base URLs are built when the class is first loaded. The adama.host property must
     * therefore be set before any member of this class is touched, and changing it later has no
     * effect on these strings.
     */
    public static final String WEB_URL_UI = "http://" + HOST + "/fieldui/admin/";
    public static final String WEB_URL = "http://" + HOST + "/fieldapi/";

    /**
     * Endpoints that end in a slash are the ones whose helpers append an id or further path
     * segments; the others are requested exactly as written.
     */
    public static final String DEALER = WEB_URL + "welcome.php/app/dealer/";
    public static final String CROP = WEB_URL + "welcome.php/app/crop";
    public static final String VILLAGE = WEB_URL + "welcome.php/app/village";
    public static final String ACTIVITY = WEB_URL + "welcome.php/app/activity";
    public static final String PURCHASING = WEB_URL + "welcome.php/app/purchasing";
    public static final String HIGHER_AUTHORITY = WEB_URL + "welcome.php/app/higherauthority";
    public static final String CAMPAIGN_TYPE = WEB_URL + "welcome.php/app/campaigntype";

    /**
     * There is no trailing slash here because login adds one before each path segment it appends.
     */
    public static final String POST_LOGIN = WEB_URL + "welcome.php/app/user_login";
    public static final String POST_DEALER_VISIT = WEB_URL + "welcome.php/app/dealervisit";
    public static final String POST_CAMPAIGN = WEB_URL + "welcome.php/app/campaign";
    public static final String POST_EMERGENCY_LEAVE = WEB_URL + "welcome.php/app/leavecount";
    public static final String POST_MEETING = WEB_URL + "welcome.php/app/meeting";
    public static final String PRODUCT = WEB_URL + "welcome.php/app/product";
    public static final String SUB_FARMER = WEB_URL + "welcome.php/app/subfarmer/";
    public static final String KEY_FARMER = WEB_URL + "welcome.php/app/keyfarmer/";
    public static final String FA_SCHEDULE = WEB_URL + "welcome.php/app/faschedulefarmers/";
    public static final String HEAD_QUATER = WEB_URL + "welcome.php/app/faschedule/";
    public static final String LEAVE_TYPE = WEB_URL + "welcome.php/app/leave";
    public static final String POST_LEAVE_OR_ON_DUTY = WEB_URL + "welcome.php/app/onduty";
    public static final String LEAVE_STATUS = WEB_URL + "welcome.php/app/leavecheck/";
    public static final String FA_RATING = WEB_URL + "welcome.php/app/farating/";

    /**
     * Every field is read with a strict getter. A missing key, or a value that cannot be read as a
     * number, throws JSONException, and no request is sent. Numeric ids and coordinates are turned
     * back into decimal text, so every form value the server receives is a string.
     */
    public static void postMeeting(JSONObject data, VolleyImpl volleyImpl) throws JSONException {

        // Add POST parameters
        Map<String, String> params = new HashMap();
        params.put("faid", String.valueOf(data.getLong("faid")));
        params.put("fascheduleId", String.valueOf(data.getLong("fascheduleId")));
        params.put("villageid", String.valueOf(data.getLong("villageid")));
        params.put("keyfarmerid", String.valueOf(data.getLong("keyfarmerid")));
        params.put("subfarmerid", String.valueOf(data.getLong("subfarmerid")));
        params.put("activityid", String.valueOf(data.getLong("activityid")));
        params.put("crops", data.getString("crops"));
        params.put("products", data.getString("products"));
        params.put("crop1", String.valueOf(data.getLong("crop1")));
        params.put("product1", String.valueOf(data.getLong("product1")));
        params.put("crop2", String.valueOf(data.getLong("crop2")));
        params.put("product2", String.valueOf(data.getLong("product2")));
        params.put("crop3", String.valueOf(data.getLong("crop3")));
        params.put("product3", String.valueOf(data.getLong("product3")));
        params.put("quantity", data.getString("quantity"));
        params.put("adama_dealer_id", String.valueOf(data.getLong("adama_dealer_id")));
        params.put("non_adama_dealer", data.getString("non_adama_dealer"));
        params.put("num_of_days", data.getString("num_of_days"));
        // getDouble turns a rating of 4 into the text "4.0", while the getLong fields give "4".
        params.put("rating", String.valueOf(data.getDouble("rating")));
        params.put("comments", data.getString("comments"));
        params.put("lat", String.valueOf(data.getDouble("lat")));
        params.put("long", String.valueOf(data.getDouble("long")));

        // Each farmer becomes four bracketed form keys indexed by position. Two farmers give eight
        // keys, farmers[0][farmer] through farmers[1][village], and an empty array adds none.
        // Every entry must be an object holding all four names, or JSONException is thrown before
        // the request is queued.
        JSONArray farmers = data.getJSONArray("farmers");
        for (int i = 0; i < farmers.length(); i++) {
            params.put("farmers[" + i + "][farmer]", farmers.getJSONObject(i).getString("farmer"));
            params.put("farmers[" + i + "][contactNo]", farmers.getJSONObject(i).getString("contactNo"));
            params.put("farmers[" + i + "][acreage]", farmers.getJSONObject(i).getString("acreage"));
            params.put("farmers[" + i + "][village]", farmers.getJSONObject(i).getString("village"));
        }

        // Dealers are flattened the same way as farmers, with four keys per entry, so a missing
        // name in any entry also aborts the whole post.
        JSONArray dealers = data.getJSONArray("dealers");
        for (int i = 0; i < dealers.length(); i++) {
            params.put("dealers[" + i + "][company]", dealers.getJSONObject(i).getString("company"));
            params.put("dealers[" + i + "][contactName]", dealers.getJSONObject(i).getString("contactName"));
            params.put("dealers[" + i + "][contactNo]", dealers.getJSONObject(i).getString("contactNo"));
            params.put("dealers[" + i + "][location]", dealers.getJSONObject(i).getString("location"));
        }

        // The map reaches the server as the POST body because VolleyInitializer returns it from
        // getParams.
        new VolleyInitializer().request(Request.Method.POST, NetworkFetchService.POST_MEETING, params, volleyImpl);

    }

    /**
     * Any missing key throws JSONException before the request is queued. Every field except faid
     * is passed on as text.
     */
    public static void postEmergencyLeave(JSONObject data, VolleyImpl volleyImpl) throws JSONException {

        // Add POST parameters
        Map<String, String> params = new HashMap();
        params.put("type", data.getString("type"));
        params.put("others", data.getString("others"));
        params.put("one_day", data.getString("one_day"));
        params.put("more_days", data.getString("more_days"));
        params.put("comments", data.getString("comments"));
        params.put("faid", String.valueOf(data.getLong("faid")));

        new VolleyInitializer().request(Request.Method.POST, NetworkFetchService.POST_EMERGENCY_LEAVE, params, volleyImpl);
    }

    /**
     * Reads five crop and product id pairs. All ten keys must be present and numeric, or
     * JSONException is thrown before anything is sent.
     */
    public static void postCampaign(JSONObject data, VolleyImpl volleyImpl) throws JSONException {

        // Add POST parameters
        Map<String, String> params = new HashMap();

        params.put("faid", String.valueOf(data.getLong("faid")));
        params.put("type", data.getString("type"));

        params.put("if_other", data.getString("if_other"));

        params.put("crops", data.getString("crops"));
        params.put("products", data.getString("products"));
        params.put("crop1", String.valueOf(data.getLong("crop1")));
        params.put("product1", String.valueOf(data.getLong("product1")));
        params.put("crop2", String.valueOf(data.getLong("crop2")));
        params.put("product2", String.valueOf(data.getLong("product2")));
        params.put("crop3", String.valueOf(data.getLong("crop3")));
        params.put("product3", String.valueOf(data.getLong("product3")));
        params.put("crop4", String.valueOf(data.getLong("crop4")));
        params.put("product4", String.valueOf(data.getLong("product4")));
        params.put("crop5", String.valueOf(data.getLong("crop5")));
        params.put("product5", String.valueOf(data.getLong("product5")));

        // The form field is named num_farmers, but the JSON key read is num_farmers_met, so
        // callers must fill the latter.
        params.put("num_farmers", data.getString("num_farmers_met"));
        params.put("pop", data.getString("pop"));
        params.put("higher_authority", data.getString("higher_authority"));

        params.put("others", data.getString("others"));
        params.put("activity", data.getString("activity"));
        params.put("rating", String.valueOf(data.getDouble("rating")));
        params.put("comments", data.getString("comments"));

        Log.d("VALUES", "num_farmers " + data.getString("num_farmers_met"));

        new VolleyInitializer().request(Request.Method.POST, NetworkFetchService.POST_CAMPAIGN, params, volleyImpl);
    }

    public static void postDealer(JSONObject data, VolleyImpl volleyImpl) throws JSONException {

        // Add POST parameters
        Map<String, String> params = new HashMap();
        params.put("faid", String.valueOf(data.getLong("faid")));
        params.put("dealerid", String.valueOf(data.getLong("dealerid")));
        params.put("other", data.getString("other"));
        params.put("products", data.getString("products"));
        params.put("product_detail", data.getString("product_detail"));
        params.put("advisory", data.getString("advisory"));
        params.put("productdisplay", data.getString("productdisplay"));
        params.put("popdisplay", data.getString("popdisplay"));
        params.put("comments", data.getString("comments"));

        new VolleyInitializer().request(Request.Method.POST, NetworkFetchService.POST_DEALER_VISIT, params, volleyImpl);
    }

    /**
     * Volley builds a request body from getParams only for POST and PUT. For GET helpers like this
     * one, the empty map only affects the log line VolleyInitializer writes.
     */
    public static void getCrops(VolleyImpl volleyImpl) throws JSONException {

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, NetworkFetchService.CROP, params, volleyImpl);
    }

    public static void login(String userName, String password, VolleyImpl volleyImpl) throws JSONException {


        // Add request parameters
        Map<String, String> params = new HashMap();
        params.put("test", "test");

        // Each credential is percent-encoded with Uri.encode so that characters such as a space or
        // slash stay inside one path segment. A user name "a b" becomes "a%20b", giving POST_LOGIN
        // + "/a%20b/" + the encoded password.
        String requestUrl = NetworkFetchService.POST_LOGIN + "/" + Uri.encode(userName) + "/" + Uri.encode(password);

        // The request URL carries the password, so only the endpoint is logged
        Log.e("add request", NetworkFetchService.POST_LOGIN);

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    /**
     * An id of 0 requests the bare DEALER URL with its trailing slash. Any other id is appended,
     * so 42 gives ".../app/dealer/42".
     */
    public static void getDealers(long id, VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.DEALER;

        if (id != 0) {
            requestUrl = requestUrl + id;
        }

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    /**
     * A faId of 0 requests the bare URL and ignores date. Otherwise faId 7 with date d gives
     * HEAD_QUATER + "7/" + d, and the date is appended as given, without encoding.
     */
    public static void getHeadQuaters(long faId, String date, VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.HEAD_QUATER;

        if (faId != 0) {
            requestUrl = requestUrl + faId + "/" + date;
        }

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void getLeaveType(VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.LEAVE_TYPE;

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    /**
     * This follows the same zero rule as getDealers: 0 requests the list URL, and any other id is
     * appended after the trailing slash.
     */
    public static void getKeyFarmers(long id, VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.KEY_FARMER;

        if (id != 0) {
            requestUrl = requestUrl + id;

            Log.d("Webservice", "Requesting mood for " + requestUrl);
        }

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void getSubFarmers(long id, VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.SUB_FARMER;

        if (id != 0) {
            requestUrl = requestUrl + id;
        }

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void getProducts(VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.PRODUCT;

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    /**
     * An id of 0 leaves the URL bare. Unlike most helpers here, this one reads no JSON, so it
     * declares no JSONException.
     */
    public static void getFaSchedules(long scheduleId, VolleyImpl volleyImpl) {

        String requestUrl = NetworkFetchService.FA_SCHEDULE;

        if (scheduleId != 0) {
            requestUrl = requestUrl + scheduleId;
        }

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void getVillages(VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.VILLAGE;

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void getActivities(VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.ACTIVITY;

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void purchasingFrom(VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.PURCHASING;

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void higerAutority(VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.HIGHER_AUTHORITY;

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    public static void getCampaignTypes(VolleyImpl volleyImpl) throws JSONException {

        String requestUrl = NetworkFetchService.CAMPAIGN_TYPE;

        Map<String, String> params = new HashMap();

        new VolleyInitializer().request(Request.Method.GET, requestUrl, params, volleyImpl);
    }

    /**
     * Both values are sent as POST form fields, faid as decimal text and status as the text given.
     * A missing key throws before the request is queued.
     */
    public static void onLeaveOrDuty(JSONObject data, VolleyImpl volleyImpl) throws JSONException {

        // Add POST parameters
        Map<String, String> params = new HashMap();
        params.put("faid", String.valueOf(data.getLong("faid")));
        params.put("status", data.getString("status"));

        new VolleyInitializer().request(Request.Method.POST, NetworkFetchService.POST_LEAVE_OR_ON_DUTY, params, volleyImpl);
    }

    /**
     * A zero id requests the bare LEAVE_STATUS URL; any other id is appended, so 5 gives
     * ".../leavecheck/5".
     */
    public static void leaveStatus(long id, VolleyImpl volleyImpl) {

        Map<String, String> params = new HashMap();

        String url = NetworkFetchService.LEAVE_STATUS;
        if (id != 0) {
            url = url + id;
        }

        new VolleyInitializer().request(Request.Method.GET, url, params, volleyImpl);
    }

    /**
     * A null url requests the admin UI base. Otherwise url is appended as a relative path with no
     * slash added, because WEB_URL_UI already ends in one, so "users" gives
     * ".../fieldui/admin/users".
     */
    public static void test(String url, VolleyImpl volleyImpl) {
        Map<String, String> params = new HashMap();

        if (url != null) {
            url = NetworkFetchService.WEB_URL_UI + url;
        } else {
            url = NetworkFetchService.WEB_URL_UI;
        }

        new VolleyInitializer().request(Request.Method.GET, url, params, volleyImpl);
    }

    /**
     * Both ids are always appended, with no zero check, so faid 3 and villageId 12 give FA_RATING
     * + "3/12".
     */
    public static void faRating(long faid, long villageId, VolleyImpl volleyImpl) {

        Map<String, String> params = new HashMap();

        String url = NetworkFetchService.FA_RATING + faid + "/" + villageId;

        new VolleyInitializer().request(Request.Method.GET, url, params, volleyImpl);
    }
}
