/*
 * Hands bookkeeping records and screenshots from native Android code either to the Cocos2d-x
 * JavaScript layer or to HTTP endpoints. account builds a parameter string and evaluates a
 * recordCallback script on the GL thread; if scheduling that throws, it falls back to
 * toSendRecord, which posts the record as JSON and, on a zero code, chains into toDaytime.
 * sendScreenshot posts a Base64 image with the stored session id and passes a response that
 * carries items to screenshotCallback. The session id and endpoint URLs come from SPUtil
 * preferences, and each request is enqueued, so results arrive on OkHttp callback threads.
 */
package `fun`.talrevel.bee.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import `fun`.talrevel.accessibility.service.account.AccountService
import `fun`.talrevel.accessibility.service.mediaProjection.MediaProjectionService
import `fun`.talrevel.accessibility.util.SPUtil
import `fun`.talrevel.bee.SplashActivity
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONException
import org.json.JSONObject

class AccountServiceImpl : AccountService {

    /**
     * Posting to the main looper lets callers on OkHttp callback threads or the GL thread show a
     * toast, since a Toast needs a looper thread.
     */
    private fun showToast(context: Context, msg: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }
    }
    /**
     * A reply body read as a JSON object with its int code, or null when it is no such object.
     */
    private fun codeReply(body: String?): Pair<JSONObject, Int>? {
        return try {
            val reply = JSONObject(body)
            reply to reply.getInt("code")
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Form-posts the stored session id, category, amount and a fixed bee_status of "0". Success is
     * silent; only a nonzero code shows the server's message. It is called only after
     * toSendRecord's upload returns code 0.
     */
    private fun toDaytime(cate_id:Int, money:String,context: Context){
        // There is no login check here, so an empty stored value still goes out as an empty sessid
        // field.
        var sessid:String =  SPUtil.getString("key_sessid","");
        println("调用接口 天亮 $cate_id,$money")
        val formBody = FormBody.Builder()
            .add("sessid", sessid)
            .add("cate_id", cate_id.toString())
            .add("money", money)
            .add("bee_status", "0")
            .build()
        val request: Request = Request.Builder()
            .url("https://api.app.example/v2/gameplay/daytime")
            .post(formBody)
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .build()
        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }
            override fun onResponse(call: Call, response: Response) {
                val result = response.body?.string()
                println("接口返回:$result")
                // An error status, or a body that is no JSON object with a code, ends here like a
                // failed call.
                if (!response.isSuccessful) return
                // The code is read on the callback thread, and the main-thread block only captures
                // it and the parsed object.
                val (res_obj, status_code) = codeReply(result) ?: return
                Handler(Looper.getMainLooper()).post {
                    if (status_code != 0) {
                        var mess = res_obj.getString("message")
                        showToast(context, mess)
                    }
                }
            }
        })
    }
    /**
     * Builds the record JSON by hand and posts it to the URL stored under
     * key_transaction_auto_url. Both cid and last_update are the current epoch seconds. For
     * example, 1700000000123 ms gives 1700000000, so two records sent within the same second share
     * a cid.
     */
    private fun toSendRecord(context: Context, cate_id: Int, book_cid: Int, book_user_id: Int, asset_cid: Int, money: String, memo: String, timestamp: Long) {
        var url = SPUtil.getString("key_transaction_auto_url", "")
        var sessid = SPUtil.getString("key_sessid", "")
        val now: Long = System.currentTimeMillis() / 1000
        // An empty preference ends the call with a toast and no request. The length test only
        // repeats isEmpty.
        if(sessid.isEmpty() || sessid.length<=0){
            showToast(context, "未登录")
            return
        }
        if(url.isEmpty() || url.length<=0){
            showToast(context, "未登录")
            return
        }
        val JSON = "application/json".toMediaType()
        // money and memo pass through JSONObject.quote, so a memo such as a"b is written as "a\"b"
        // and the body stays valid JSON. The numeric fields and timestamp are written as JSON
        // strings.
        val bodyStr="{\r\n" +
                "    \"data\": [{\r\n" +
                "        \"cid\":\"${now}\",\r\n" +
                "        \"cate_id\": \"${cate_id}\",\r\n" +
                "        \"book_cid\": \"${book_cid}\",\r\n" +
                "        \"book_user_id\": \"${book_user_id}\",\r\n" +
                "        \"asset_cid\": \"${asset_cid}\",\r\n" +
                "        \"money\": ${JSONObject.quote(money)},\r\n" +
                "        \"unit\": \"CNY\",\r\n" +
                "        \"memo\": ${JSONObject.quote(memo)},\r\n" +
                "        \"timestamp\": \"${timestamp}\",\r\n" +
                "        \"tags\":\"\",\r\n" +
                "        \"free_flag\":\"0\",\r\n" +
                "        \"reimbursement_status\":\"0\",\r\n" +
                "        \"is_import\":\"2\",\r\n" +
                "        \"status\":\"1\",\r\n" +
                "        \"last_update\":\"${now}\" \r\n" +
                "    }],\r\n" +
                "    \"sessid\": \"${sessid}\"\r\n" +
                "}";
        // The session id is masked in the log output
        println("传参：" + bodyStr.replace("\"sessid\": \"${sessid}\"", "\"sessid\": \"***\""))
        val request = Request.Builder()
            .url(url)
            .post(bodyStr.toRequestBody(JSON))
            .addHeader("Content-Type", "application/json")
            .build()
        val client = OkHttpClient()
        client.newCall(request).enqueue(object: Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                showToast(context, "上传失败，服务器异常")
            }
            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the throw below.
                response.use {
                    // On a non-2xx status, a toast is shown and an IOException leaves onResponse,
                    // so the body is never parsed. The toast does not go through the GL thread,
                    // which is gone when this upload is the fallback.
                    if (!response.isSuccessful){
                        showToast(context, "上传失败，服务器异常")
                        throw IOException("Unexpected code $response")
                    }
                    val responseBody = response.body?.string()
                    // A body that is no JSON object with a code gets the same toast.
                    val (jsonObj, code) = codeReply(responseBody) ?: run {
                        showToast(context, "上传失败，服务器异常")
                        return
                    }
                    println("接口返回:$responseBody")
                    // Only code 0 triggers the follow-up toDaytime request and the success toast.
                    // Any other code shows the server's message field.
                    Handler(Looper.getMainLooper()).post {
                        if(code==0){
                            toDaytime(cate_id, money, context)
                            showToast(context, "记账成功")
                        }
                        else{
                            var mess= jsonObj.getString("message")
                            showToast(context, mess)
                        }
                    }
                }

            }
        })
    }
    override fun account(
        context: Context,
        cate_type: Int,
        cate_id: Int,
        book_cid: Int,
        book_user_id: Int,
        asset_cid: Int,
        money: String,
        memo: String,
        timestamp: Long
    ) {
        // Values are substituted with %s inside single quotes, and then the whole string is
        // URL-encoded before it goes into the script. The JavaScript side therefore receives
        // percent-encoded text; for example, a memo of "a b" arrives as a+b.
        var params:String = String.format("{'cate_type':'%s','cate_id':'%s','book_cid':'%s','user_id':'%s','asset_cid':'%s','money':'%s','memo':'%s','timestamp':'%s'}", cate_type, cate_id, book_cid, book_user_id, asset_cid, money, memo, timestamp)
        println("======"+context)
        try{
            // The catch only sees errors raised while queuing the runnable. An exception thrown
            // later inside the block, on the GL thread, does not reach it, so the server fallback
            // runs only when runOnGLThread itself throws.
            Cocos2dxHelper.runOnGLThread {
                val script = String.format("cc['HomePanel'].recordCallback('%s')", URLEncoder.encode(params,"UTF-8"))
                Cocos2dxJavascriptJavaBridge.evalString(script)
                showToast(context, "记账成功")
            }
        }catch (e:Throwable){
            // Fall back to posting the record to the server directly
            println("报错了，直接提交到服务器")
            // The fallback applies toSendRecord's login checks. cate_type is not part of the
            // uploaded record.
            toSendRecord(context, cate_id, book_cid, book_user_id, asset_cid, money, memo, timestamp)
            e.printStackTrace()
        }
    }

    /**
     * When the package manager has no launch intent for this package, an explicit intent for
     * SplashActivity is returned instead, so the result is never null.
     */
    override fun getLaunchIntentForPackage(context: Context):Intent{
        return context.packageManager.getLaunchIntentForPackage(context.packageName)?:  Intent(context,SplashActivity::class.java)
    }

    override fun sendScreenshot(context: Context, base64Img: String) {
        var url = SPUtil.getString("key_aiorc_url", "")
        var sessid = SPUtil.getString("key_sessid", "")
        var now: Long = System.currentTimeMillis() / 1000
        var filename = "${now}.jpg"
        // Either missing preference only shows a toast through MediaProjectionService, and no
        // request is built.
        if(sessid.isEmpty() || sessid.length<=0){
            MediaProjectionService.showToast("重新从app打开")
        } else if(url.isEmpty() || url.length<=0){
            MediaProjectionService.showToast("重新从app打开")
        } else {
            val JSON = "application/json".toMediaType()
            // base64Img is inserted without escaping. The standard Base64 alphabet has no quote or
            // backslash, so such input keeps the JSON valid.
            val bodyStr="{\r\n" +
                    "    \"filename\": \"${filename}\",\r\n" +
                    "    \"content\": \"${base64Img}\",\r\n" +
                    "    \"sessid\": \"${sessid}\"\r\n" +
                    "}";
            // The session id is masked in the log output
            println("传参：" + bodyStr.replace("\"sessid\": \"${sessid}\"", "\"sessid\": \"***\""))
            val request = Request.Builder()
                .url(url)
                .post(bodyStr.toRequestBody(JSON))
                .addHeader("Content-Type", "application/json")
                .build()
            // Unlike the two other requests, this client sets 30-second connect, read and write
            // timeouts.
            val client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            client.newCall(request).enqueue(object: Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        // The toast does not go through the GL thread, which may be gone.
                        if (!response.isSuccessful){
                            MediaProjectionService.showToast("解析失败")
                            throw IOException("Unexpected code $response")
                        }
                        val responseBody = response.body?.string()
                        println("接口返回:$responseBody")
                        // A body that is no JSON object gets the same toast.
                        val resultobj = try {
                            JSONObject(responseBody)
                        } catch (e: JSONException) {
                            MediaProjectionService.showToast("解析失败")
                            return
                        }
                        // optInt with a default of -1 makes a missing or non-numeric code count as
                        // failure instead of throwing.
                        val code = resultobj.optInt("code",-1)
                        if(code==0){
                            val dataobj=resultobj.optJSONObject("data")
                            val itemsobj=dataobj?.optJSONArray("items")
                            // Only a non-empty data.items array counts as success. A missing data
                            // object or an empty array gives the same toast as a nonzero code.
                            if(itemsobj!=null && itemsobj.length()>0){
                                try {
                                    Cocos2dxHelper.runOnGLThread {
                                        // The full response body is encoded and passed on, not
                                        // just the items array.
                                        val script = String.format("cc['HomePanel'].screenshotCallback('%s')", Uri.encode(responseBody,"UTF-8"))
                                        Cocos2dxJavascriptJavaBridge.evalString(script)
                                        MediaProjectionService.showToast("记账成功")
                                    }
                                }catch (e:Throwable){
                                    MediaProjectionService.showToast("无法记账")
                                }
                            }
                            else{
                                MediaProjectionService.showToast("无法解析")
                            }
                        }else{
                            MediaProjectionService.showToast("无法解析")
                        }
                    }
                }
            })
        }
        // This runs on every path, right after enqueue returns and before any response arrives,
        // and it logs the whole Base64 string.
        println("接收到信息了 sendScreenshot ：${base64Img}")
    }
}
