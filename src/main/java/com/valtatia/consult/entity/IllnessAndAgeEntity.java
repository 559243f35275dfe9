/*
 * Lazily created singleton that holds the consult types, age groups and free-consult limit parsed
 * from one JSON text. initData takes the text from AppPreferences, or from a string resource that
 * it then saves under the same key, and parseData fills the fields. The data is read only at
 * construction, so later preference changes do not reach an existing instance.
 */
package com.valtatia.consult.entity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtatia.consult.prefs.AppPreferences;
import com.valtatia.consult.R;

import java.util.HashMap;
import java.util.List;

/**
 * 保存常见病症和对应年龄的Id，如果没有，将从本地资源加载<br>
 * 在本地保存一份
 * 
 */
public class IllnessAndAgeEntity {
	/** 疾病和对应ID的映射关系 */
	private HashMap<Integer, String> mIllness;
	private HashMap<Integer, String> mAges;
	private List<IllnessEntity> mIllnessEntities;
	private Context mContext;
	private int mMaxFreeTimes;

	private IllnessAndAgeEntity(Context context) {
		super();
		// Keeps the application context, so the singleton does not hold on to a caller's activity.
		mContext = context.getApplicationContext();
		initData();
	}

	public static IllnessAndAgeEntity mIllnessAndAgeEntity;

	public static IllnessAndAgeEntity getInstance(Context context) {
		if (mIllnessAndAgeEntity == null) {
			mIllnessAndAgeEntity = new IllnessAndAgeEntity(context);
		}
		return mIllnessAndAgeEntity;
	}

	private void initData() {
		AppPreferences preHelper = AppPreferences.getInstance();
		String data = preHelper.getString("IllnessAndAgeEntity_data");
		if (TextUtils.isEmpty(data)) {
			data = mContext.getResources().getString(R.string.default_consult_type_age);
			preHelper.putValue("IllnessAndAgeEntity_data", data);
		}
		parseData(data);
	}

	/**
	 * 解析Json数据，包含max、typeList和ageList
	 */
	private void parseData(String data) {
		// A key missing from the JSON leaves its field as it was: null for the list and maps, 0
		// for max.
		JSONObject resultJson = JSON.parseObject(data);
		if (resultJson != null) {
			if (resultJson.containsKey("max")) {
				mMaxFreeTimes = resultJson.getIntValue("max");
			}
			if (resultJson.containsKey("typeList")) {
				mIllnessEntities = JSON.parseArray(
						resultJson.getString("typeList"), IllnessEntity.class);
				mIllness = new HashMap<Integer, String>();
				for (IllnessEntity entity : mIllnessEntities) {
					// A repeated id keeps the name of its last entry.
					mIllness.put(entity.getId(), entity.getName());
				}
			}
			if (resultJson.containsKey("ageList")) {
				List<AgeEntity> ageEntityes = JSON.parseArray(
						resultJson.getString("ageList"), AgeEntity.class);
				mAges = new HashMap<Integer, String>();
				for (AgeEntity entity : ageEntityes) {
					mAges.put(entity.getId(), entity.getAge());
				}
			}
		}
	}

	/**
	 * 常见病种的年龄映射
	 */
	public HashMap<Integer, String> getAgesMap() {
		// Returns the held map itself, so changes by one caller are seen by every other caller.
		return mAges;
	}

	/**
	 * 疾病种类的List集合
	 */
	public List<IllnessEntity> getIllnessList() {
		return mIllnessEntities;
	}

	public HashMap<Integer, String> getIllnessMap() {
		return mIllness;
	}

	/**
	 * 免费咨询次数
	 */
	public int getMaxTimes() {
		return mMaxFreeTimes;
	}
}
