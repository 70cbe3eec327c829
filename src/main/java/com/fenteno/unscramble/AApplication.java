package com.fenteno.unscramble;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.fenteno.unscramble.api.AOxfordDictionaryAPI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AApplication extends Application {

	/**
	 * Oxford Dictionary API member variables
	 **/
	private AOxfordDictionaryAPI fOxfordDictionaryAPI = null;
	private Gson fOxfordDictionaryDeserializer = null;
	
	private static AApplication mInstance= null;
	private static Context mContext = null;
	
	/**
	 * Returns the instance stored in onCreate; it is null until the application has been created.
	 */
	public static AApplication getInstance() {
		return mInstance;
	}
	
	public static Context getContext() {
		return mContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mContext = getApplicationContext();
	}

	/**
	 * The base URL comes from the OxfordDictionaryBaseURL system property where it is set, else from
	 * the OxfordDictionaryBaseURL string resource, and Gson converts the responses.
	 */
	protected void initAPI() {
		Retrofit retrofit = new Retrofit.Builder()
		.baseUrl(System.getProperty("OxfordDictionaryBaseURL", this.getResources().getString(R.string.OxfordDictionaryBaseURL)))
		.addConverterFactory(GsonConverterFactory.create())
		.build();
		
		fOxfordDictionaryAPI = retrofit.create(AOxfordDictionaryAPI.class);
	}

	
	/**
	 * Builds the Retrofit client on first use and returns the same one on later calls.
	 */
	public AOxfordDictionaryAPI getAPI() {
		if (fOxfordDictionaryAPI == null) {
			initAPI();	
		}
		return fOxfordDictionaryAPI;
	}
}
