/*
 * Asks the server on a background thread whether a content item, and optionally one of its
 * chapters, is billed through an agent, and reports the answer to the caller's Handler. excute
 * reads contentId and chapterId from the parameter map and sends a GET request carrying the stored
 * cookie. It always sends exactly one Message: arg1 holds the HTTP status, or -1 if no response
 * arrived; obj holds the boolean from onJsonParser, false by default; and the data Bundle echoes
 * the ids. Construct it with the map and Handler, then call excute once per check.
 */
package com.obletec.sdk.httpservice.http.ues;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obletec.sdk.ObleTec;
import com.obletec.sdk.util.CookieManagerUtil;
import com.obletec.sdk.util.NLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 检测是否是代理计费
 */
public class CheckAgentOrder extends UESInterfaceTask {
    private static final String TAG = "[CheckAgentOrder]";
    /**
     * Must hold a String under "contentId"; "chapterId" is optional. Both values are cast to
     * String, so values of any other type throw ClassCastException in excute.
     */
    HashMap mParams = new HashMap();
    Handler handler;
    /**
     * Copied out of the map before the task starts, so the background thread reads these fields
     * rather than the map.
     */
    String contentId = "";
    String chapterId = "";
    Context mContext;

    public CheckAgentOrder(Context context, HashMap params, Handler handler) {
        this.mParams = params;
        this.handler = handler;
        this.mContext = context;
    }

    /**
     * The url argument is not the request target, which is always ObleTec.URL_CHECK_AGENT_ORDER.
     * url is only logged and used as the key under which a returned cookie is saved.
     */
    public void excute(final String url) {
        contentId = (String) mParams.get("contentId");
        chapterId = (String) mParams.get("chapterId");

        NLog.w(TAG, "url = " + url);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                List<BasicNameValuePair> paramList = new LinkedList<BasicNameValuePair>();
                paramList
                        .add(new BasicNameValuePair("contentId", contentId));
                // contentId is always sent, but chapterId is added only when it is non-empty.
                if (!TextUtils.isEmpty(chapterId)) {
                    paramList.add(new BasicNameValuePair("chapterId", chapterId));
                }

                String sparamList = URLEncodedUtils.format(paramList, "UTF-8");
                // For example, contentId=12 and chapterId=3 give the fixed URL followed by
                // "?contentId=12&chapterId=3".
                String nurl = ObleTec.URL_CHECK_AGENT_ORDER+"?" + sparamList;
                final HttpGet httpGet = new HttpGet(nurl);
                String cookie = CookieManagerUtil.readCookieStr(ObleTec.getInstance().getObleTecAppContext());
                httpGet.setHeader("Cookie", cookie);
                // A new client is built for every check with the connect and socket timeouts, and
                // the finally block shuts it down.
                httpClient = new DefaultHttpClient();
                HttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, DEFAULT_CONNECT_TIMEOUT);
                HttpConnectionParams.setSoTimeout(httpParams, DEFAULT_SOCKET_TIME);
                httpClient.setParams(httpParams);
                // These defaults are what the Handler receives when execute or reading the body
                // throws: arg1=-1 and obj=false.
                Message msg = Message.obtain();
                msg.arg1 = -1;
                msg.obj = false;
                Bundle b = new Bundle();
                b.putString("contentId", (String) mParams.get("contentId"));
                if (!TextUtils.isEmpty(chapterId)) {
                    b.putString("chapterId", (String) mParams.get("chapterId"));
                }

                msg.setData(b);
                try {
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    int resCode = httpResponse.getStatusLine().getStatusCode();
                    // arg1 is set as soon as the status is known, so a 500 reply with an
                    // unparsable body arrives as arg1=500 and obj=false.
                    msg.arg1 = resCode;

                    HttpEntity he = httpResponse.getEntity();
                    String json = EntityUtils.toString(he, "utf-8");
                    NLog.d(TAG, "resCode = " + resCode);
                    NLog.d(TAG, "result json = " + json);
                    /* 每次查询完，更新保存cookie */
                    List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
                    // Only the first cookie's value is stored, keyed by the url argument.
                    if (cookies.size() > 0) {
                        CookieManagerUtil.setCookie(mContext,url, cookies.get(0).getValue());
                    }
                    msg.obj = onJsonParser(json);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this runs in finally, the Handler gets one message whether the
                    // request succeeded, failed or parsed to false.
                    handler.sendMessage(msg);
                    httpClient.getConnectionManager().shutdown();
                }
                return null;
            }

        }.execute();

    }

    @Override
    protected Boolean onJsonParser(String json) {
        boolean result = false;
        try {
            JSONObject obj = new JSONObject(json);
            result = obj.getBoolean("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
