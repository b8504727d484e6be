/*
 * Main game activity that hosts the native engine and forwards its lifecycle. The static block
 * loads the "game" library before any native method is called, and onCreate sends the locale, a
 * device id and the screen DPI to native code before broadcasting INIT_FRAMEWORKS. Each lifecycle
 * callback is forwarded to StatisticsManager and SharedMessageDispatcher. The static activity
 * field is set in onCreate and cleared in onDestroy, so other classes that call getActivity get
 * null outside that window. Subclasses override the empty initConfiguration and initSocialHelper
 * hooks and the getters that only log an error.
 */
package ru.pelraro.games.BattleCore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bridetra.platform.DkPlatform;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import ru.pelraro.games.BattleCore.messages.CoreMessageType;
import ru.pelraro.games.BattleCore.messages.OnActivityResultMessage;
import ru.pelraro.games.BattleCore.messages.SaveInstanceStateMessage;
import ru.pelraro.games.BattleCore.messages.SharedMessageDispatcher;

public class BattleCoreActivity extends Cocos2dxActivity
{
    private StatisticsManager statisticsManager = new StatisticsManager();

    /**
     * Set in onCreate just after initConfiguration, and nulled in onDestroy.
     */
    private static BattleCoreActivity activity;
    protected static String TAG = "BattleCoreActivity";

    static {
        System.loadLibrary("game");

    }

    protected void initConfiguration() {

    }

    public static BattleCoreActivity getActivity() {
        return activity;
    }

    public String GetPreference(String key)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        return preferences.getString(key, null);
    }
    
    /**
     * Any existing value is removed and committed before the new value is written, so the method
     * makes two commits.
     */
    public void SetPreference(String key, String value)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String answer = preferences.getString(key, null);
        if(answer != null) {
            SharedPreferences.Editor editorRemove = preferences.edit();
            editorRemove.remove(key);
            editorRemove.commit();
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    
    /**
     * Rejects null, empty and all-zero strings: "0000" gives false, while "0010" gives true at its
     * third character.
     */
    private boolean isSuitableForDeviceIdString(String deviceIdString) {
    	if ((deviceIdString == null) || (deviceIdString.length() == 0)) {
    		return false;
    	}
    	
    	for(int i=0; i < deviceIdString.length(); ++i) {
    		if (deviceIdString.charAt(i) != '0') {
    			return true;
    		}
    	}
    	
    	return false;
    }

   /**
    * Lookup order: the ANDROID_ID is used as it is unless it equals the fixed value checked below.
    * In that case the "device_id" preference is used if it is suitable; otherwise the IMEI, then
    * the subscriber id, then the "ro.serialno" property is appended to it. If none of these is
    * suitable, a new UUID is stored.
    */
   private String getUniqueDeviceId() {
    	
    	
    	// only the generated fallback id is cut to at most 50 characters
    	
    	String deviceId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    	if (deviceId.equals("9774d56d682e549c")) {
    		String reservedDeviceId;
    	    SharedPreferences settings = getSharedPreferences(Configuration.PREFS_NAME, Context.MODE_PRIVATE);
    	    reservedDeviceId = settings.getString("device_id", "");
    	    deviceId = reservedDeviceId;
    	    
    	    if(!isSuitableForDeviceIdString(reservedDeviceId)) {
    	    	try {
		    	    TelephonyManager telephonyManager =((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE));	
		    	    String imeistring = telephonyManager.getDeviceId();
		    	    if (isSuitableForDeviceIdString(imeistring)) {
		    	    	// Appended to the unsuitable stored value, so a stored "000" and an IMEI
		    	    	// of "12345" give "00012345". This result is not saved to preferences.
		    	    	reservedDeviceId += imeistring;
		    	    	deviceId = reservedDeviceId;
		    	    	return deviceId;
		    	    } else {
			    	    String imsistring = telephonyManager.getSubscriberId();
			    	    if (isSuitableForDeviceIdString(imsistring)) {
			    	    	reservedDeviceId += imsistring;
			    	    	deviceId = reservedDeviceId;
			    	    	return deviceId;
			    	    }
		    	    } 
		    	    
		    	}
		    	catch (Exception ex) {
		    	}
		    	
		    	try {
	    			// android.os.SystemProperties is reached through reflection, with "unknown" as
	    			// the default; any failure here is ignored and falls through to the UUID.
	    			Class<?> c = Class.forName("android.os.SystemProperties");
	    			Method get = c.getMethod("get", String.class, String.class);
	    			String serialnum = (String) (get.invoke(c, "ro.serialno", "unknown"));
	    			if(isSuitableForDeviceIdString(serialnum)) {
	    				deviceId = reservedDeviceId + serialnum;
	    				return deviceId;
	    			}
	    		} 
	    		catch (Exception ex) {
	    		}
    	    }
    	    
    	    // Reached only when no source was suitable, because every successful branch above
    	    // returns early.
    	    if (!isSuitableForDeviceIdString(reservedDeviceId)) {
	    		UUID deviceUuid = UUID.randomUUID();
	    		// The UUID's 32 hex digits have their dashes removed and are appended to the
	    		// stored prefix.
	    		reservedDeviceId += deviceUuid.toString().replaceAll("-", "");
		    	
		    	if (reservedDeviceId.length() > 50) {
		    		reservedDeviceId = reservedDeviceId.substring(0, 50);
		    	}

		    	SharedPreferences.Editor editor = settings.edit();  
		    	editor.putString("device_id", reservedDeviceId);  
		    	
		    	editor.commit();
		    	
		    	deviceId = reservedDeviceId;
    		}

    	}
    	
    	return deviceId;
    }

    public static native void setCountryAndLanguage(String country, String language);
    public static native void setDeviceId(String deviceId);
    public static native void setScreenDPI(float screenDPI);
    
   
    @Override
    public void onBackPressed(){
       // Back is passed to the GL view as a key-down with a null event instead of closing the
       // activity.
       Cocos2dxGLSurfaceView.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	Log.d(TAG, "onCreate(): start");

        super.onCreate(savedInstanceState);
        // Runs before the static activity field is set, so a subclass hook that calls getActivity
        // during onCreate still gets null.
        initConfiguration();
      	activity = this;
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Sensor landscape is requested only above GINGERBREAD; older versions keep the
        // orientation declared elsewhere.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
           this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        LoadingPopup.createSync();
        //Get locale in framework
        String localeCountry = Locale.getDefault().getCountry();
        Log.e("country", " ________country="+localeCountry);
        String localeLanguage = Locale.getDefault().getLanguage();
    	Log.e("language", " ____________language="+localeLanguage);
        setCountryAndLanguage(localeCountry, localeLanguage);
        
        // Native code receives the locale first and the device id after it, and INIT_FRAMEWORKS is
        // dispatched only after the native setters and statistics init.
        String deviceId = getUniqueDeviceId();
        setDeviceId(deviceId);

        float screenDPI = CustomApplication.getRealDPI();
        setScreenDPI(screenDPI);

        statisticsManager.init(this);

        SharedMessageDispatcher.getInstance().dispatch(CoreMessageType.INIT_FRAMEWORKS);
        initSocialHelper(savedInstanceState);
    	Log.d(TAG, "onCreate(): finish");
    }

    public static native void applicationWillDestroy();

    @Override
    protected void onPause()
    {
    	// Queued before super.onPause, so the GL thread is blocked for that time.
    	mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // hold the GL thread for two seconds
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        });
    	
    	LoadingPopup.createSync();
    	Log.d(TAG, "onPause(): start");
        super.onPause();
        statisticsManager.onPause();
        SharedMessageDispatcher.getInstance().dispatch(CoreMessageType.ON_PAUSE);
    	Log.d(TAG, "onPause(): finish");
    }

    @Override
    protected void onResume()
    {
    	Log.d(TAG, "onResume(): start");
    	LoadingPopup.createSync();
        super.onResume();
        statisticsManager.onResume();
        SharedMessageDispatcher.getInstance().dispatch(CoreMessageType.ON_RESUME);
        Log.d(TAG, "onResume(): finish");
    }



  

    @Override
    public void onDestroy()
    {
    	Log.d(TAG, "onDestroy(): start");
    	Log.e("JH", "destroy");


        super.onDestroy();
        LoadingPopup.dismiss();
        statisticsManager.logout();
        try {
           
        	// The release call is wrapped so that an exception cannot stop the ON_DESTROY dispatch
        	// and the process exit that follow.
        	DkPlatform.getInstance().dkReleaseResource(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
        SharedMessageDispatcher.getInstance().dispatch(CoreMessageType.ON_DESTROY);
        activity = null;
       
    	Log.d(TAG, "onDestroy(): finish");
     
         // Terminates the whole process after every destroy, so no static state survives into the
         // next launch.
         System.exit(0);
    }

    @Override
    protected void onStart()
    {
    	Log.d(TAG, "onStart(): start");
        super.onStart();
        SharedMessageDispatcher.getInstance().dispatch(CoreMessageType.ON_START);
    	Log.d(TAG, "onStart(): finish");
    }

    @Override
    protected void onStop()
    {
    	Log.d(TAG, "onStop(): start");
        super.onStop();
        SharedMessageDispatcher.getInstance().dispatch(CoreMessageType.ON_STOP);
    	Log.d(TAG, "onStop(): finish");
    }

    protected void initSocialHelper(Bundle savedInstanceState) {

    }

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(new SaveInstanceStateMessage(outState));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The authorization result is handled first, and then the same result is broadcast to
		// every listener.
		AuthorizationManager.onActivityResult(requestCode, resultCode, data);
		SharedMessageDispatcher.getInstance().dispatchCustomMessage(
				new OnActivityResultMessage(requestCode, resultCode, data));
	}

    /**
     * The defaults below only log an error and return 0 or null; subclasses are expected to supply
     * real values.
     */
    public int getLoaderView() {
        Log.e(TAG, "BattleCoreActivity.getLoaderView() must be overridden");
        return 0;
    }

    public int getNotificationIcon() {
        Log.e(TAG, "BattleCoreActivity.getNotificationIcon() must be overridden");
        return 0;
    }

    public Class getNotificationsReceiverClass() {
            Log.e(TAG, "BattleCoreActivity.getReceiverClass() must be overridden");
        return null;
    }
    
    public static void hideLoadingPopupFromGame() {
        LoadingPopup.dismiss();
    }
    
}
