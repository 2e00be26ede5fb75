/*
 * Sends a JSON body to a URL as a chunked HTTP POST and parses the whole reply into a JSONObject.
 * postJson writes and closes the request body before it reads the response. It returns null when
 * the host cannot be resolved, when connecting or writing throws an IOException, or when the reply
 * cannot be read or parsed as a JSON object.
 */
package com.zaldalor.wiring;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

class JsonHttpClient {
	static JSONObject lastJson = null;
	static String lastResponseText = "";
	static InputStream lastInputStream = null;

	
	/**
	 * A null data sends an empty body. The reply is read line by line with a newline appended to
	 * each line, so a reply of "{}" becomes "{}\n", which JSONObject still parses.
	 */
	JSONObject postJson(String url, JSONStringer data) {

        HttpURLConnection conn=null;
		DataOutputStream wr=null;
		try {
			Log.e("url",url);
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();

			conn.setRequestMethod("POST");
	        conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("charset", "utf-8");
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// A chunk length of 0 selects the default chunk size, so the body streams out without
			// a Content-Length header.
			conn.setChunkedStreamingMode(0);
			// Both the connect and read phases are bounded, so a stalled server cannot block the
			// call indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.connect();
			
			wr=new DataOutputStream(
					 conn.getOutputStream());
			if(data!=null){
				wr.write(data.toString().getBytes("UTF-8"));
			}else{
				wr.writeBytes("");
			}
			wr.flush();
			wr.close();

		}catch (UnknownHostException ex){
			Log.e("connection","failed here");
			ex.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();  
		} catch (IOException e) {
			e.printStackTrace();
			if(conn!=null) conn.disconnect();
			return null;
		} finally {
			if(wr!=null) try { wr.close(); } catch (IOException e) { e.printStackTrace(); }
		}

		// json stays null if reading the reply throws, so parsing is skipped and null is returned.
		String json=null;

		try {


			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null)	{
				sb.append(line + "\n");
			}
		json= sb.toString();
			Log.e("upload data",json.toString());

			Log.i("JSON", json);

		} catch (Exception e) {
			e.printStackTrace();

		}

		

		JSONObject jsonObject = null;
		try {
			if(json!=null)
			{
				jsonObject = new JSONObject(json);
			}
		} catch (JSONException e) {
			return null;
			
		}finally
		{
			if(conn!=null) conn.disconnect();
		}
		
		return jsonObject;
		
    }

	


}
