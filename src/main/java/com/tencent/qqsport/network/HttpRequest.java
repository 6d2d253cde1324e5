/*
 * Sends one blocking HTTP request to a URL that callers can first extend with query parameters, so
 * addGetParameters must run before either execute method reads mUrl. Both execute methods join the
 * whole response body into one string, and any exception leaves the result null. The POST path
 * also sends a form body and, when an account is logged in, a Cookie header built from it.
 */
package com.tencent.qqsport.network;

import com.tencent.qqsport.AppConstants;
import com.tencent.qqsport.component.account.AccountManager;
import com.tencent.qqsport.component.account.core.Account;
import com.tencent.qqsport.component.utils.SLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest
{
	private String	TAG	= "HttpRequest";
	private String	mUrl;

	public HttpRequest(String url)
	{
		mUrl = url;
	}

	public void addGetParameters(String key, String value)
	{
		// A "?" anywhere in the URL so far counts as an existing query, so every later pair is
		// joined with "&".
		if (mUrl.contains("?"))
		{
			mUrl += ("&" + key + "=" + value);
		}
		else
		{
			mUrl += ("?" + key + "=" + value);
		}
	}

	public String executeHttpGet()
	{
		InputStreamReader is = null;
		HttpURLConnection conn = null;
		String result = null;
		try
		{
			URL url = new URL(mUrl);
			conn = (HttpURLConnection) url.openConnection();
			is = new InputStreamReader(conn.getInputStream());
			BufferedReader br = new BufferedReader(is);
			StringBuffer sb = new StringBuffer();

			String data = "";
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
			while ((data = br.readLine()) != null)
			{
				sb.append(data);
			}
			result = sb.toString();
			SLog.d(TAG, "http get result:", result);
		}
		catch (Exception ex)
		{
			// Any failure, including a malformed URL or an error status that makes getInputStream
			// throw, is only printed, and the method then returns null.
			ex.printStackTrace();
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}

			}
		}
		return result;
	}

	/**
	 * params must already be a form-encoded body such as "k=v&k2=v2"; writeBytes keeps only the
	 * low eight bits of each char, so it should be ASCII.
	 */
	public String executeHttpPost(String params)
	{
		InputStreamReader is = null;
		HttpURLConnection conn = null;
		String result = null;
		try
		{
			URL url = new URL(mUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			// Output must be enabled before getOutputStream is called, or the body cannot be
			// written.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// 设置http头
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "utf-8");

			Account account = AccountManager.getInstance().getAccount();
			// With no logged-in account the request goes out with no Cookie header at all.
			if (account != null)
			{
				// Fields are joined as name=value pairs separated by ";" with no spaces, for
				// example "uid=1;openid=x;...".
				String cookie = "uid=" + account.getUid() + ";openid=" + account.openId + ";access_token="
						+ account.accessToken + ";login_type=" + account.getLoginType() + ";appid="
						+ AppConstants.APP_QQ_PAY_ID;
				conn.setRequestProperty("Cookie", cookie);
			}

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.writeBytes(params); // post数据
			dos.flush();
			// The body is written and closed before getInputStream, which is the call that waits
			// for the server's reply.
			dos.close();

			is = new InputStreamReader(conn.getInputStream());
			BufferedReader br = new BufferedReader(is);
			StringBuffer sb = new StringBuffer();

			String data = "";
			while ((data = br.readLine()) != null)
			{
				sb.append(data);
			}
			result = sb.toString();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}

			}
		}
		return result;
	}
}
