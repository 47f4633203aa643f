/*
 * Builds a parameter map for one ad display event and hands it to the TCUManager3 track method
 * that matches the event type. The singleton holds no state between calls: each call starts from
 * ParamsHelper's common parameters for the given config, adds the time and ad id, adds failure
 * details only when the display did not complete, and sets a reqtype code that depends on both the
 * type and the outcome.
 */
package mobi.evnevik.android.fw3.b;

import java.util.Map;

import mobi.evnevik.android.fw3.TCUManager3;
import mobi.evnevik.android.fw3.c.a.l;
import mobi.evnevik.android.fw3.common.helper.ParamsHelper;
import mobi.evnevik.android.fw3.common.helper.v;
import mobi.evnevik.android.fw3.common.helper.w;

/**
 * 这个类负责合作IAA相关的埋点
 *
 */
public class IaaTracker {

	private static IaaTracker instance;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static IaaTracker getInstance(){
		if(instance == null){
			instance = new IaaTracker();
		}
		return instance;
	}
	
	private IaaTracker(){
		
	}
	/**
	 * 进行广告埋点
	 * @param type 行为类型
	 * @param adid 广告id
	 * @param dComplete 展示状态
	 * @param time 耗时
	 * @param product DProduct信息
	 * @param config DConfig信息
	 * @param rcode 结果码
	 */
	public void track(v type, String adid, int dComplete, long time, w product, l config, int rcode){
		// Only the value 100 counts as shown; for example, 0 or 99 marks a failure.
		boolean isFail = dComplete != 100;// isFail==true 未展示
		
		Map<String, String> params = ParamsHelper.getIAACommonTrackParams("-1", config);
		
		params.put("t", String.valueOf(time));
		params.put("adid", adid);
		// On success the map carries no d_complete or rcode entries.
		if(isFail){
			params.put("d_complete", String.valueOf(dComplete));
			params.put("rcode", String.valueOf(rcode));
		}
		
		// The reqtype codes differ by type, so one string can mean failure for one type and
		// success for another: "5" is a GIFT failure but a LIST success. A type with no case here
		// builds the map but sends nothing.
		switch (type) {
		case GIFT:
			params.put("reqtype", isFail? "5":"6");	
			TCUManager3.getInstance().trackGift(params);
			break;
		case LIST:
			params.put("reqtype", isFail? "4":"5");
			TCUManager3.getInstance().trackList(params);
			break;
		case OWN:
			params.put("reqtype", isFail? "5":"6");	
			TCUManager3.getInstance().trackOwn(params);
			break;
		case EXIT:
			params.put("reqtype", isFail? "4":"5");
			TCUManager3.getInstance().trackExit(params);
			break;
		// WECHAT, CKU and UPDATE share the same reqtype codes and all report through trackCKUAd.
		case WECHAT:
		case CKU:
		case UPDATE:
			params.put("reqtype", isFail? "4":"5");
			TCUManager3.getInstance().trackCKUAd(params);
			break;
		case NOTIFYCKUICON:
			params.put("reqtype", isFail? "3":"4");
			TCUManager3.getInstance().trackNotifyCKUIcon(params);
			break;
		case NOTIFYCKU:
			params.put("reqtype", isFail? "6":"7");
			TCUManager3.getInstance().trackNotifyCKU(params);
			break;
		}
	}
	
}
