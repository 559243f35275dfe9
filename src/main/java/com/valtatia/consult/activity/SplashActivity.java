/*
 * Splash screen that checks five runtime permissions and, once they are granted, hands off to
 * SplashNavigator after 1.5 seconds. bindData first wipes stored preferences when the app version
 * rises, then asks PermissionHelper to check the permissions. A denial requests the permissions
 * again with code 1000, and that result goes back to the helper. readArguments must run before
 * bindData, because it creates the array and the helper that bindData uses.
 */
package com.valtatia.consult.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.valtatia.consult.R;
import com.valtatia.consult.helper.PermissionHelper;
import com.valtatia.consult.helper.PermissionResultCallback;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity implements PermissionResultCallback {

    private PermissionHelper permissionHelper;
    private String[] requiredPermissions;

    /**
     * Clears all preferences when the stored version is below appVersion. A stored 0 gives 1 > 0,
     * so everything is wiped and 1 is saved; on the next launch 1 > 1 fails and nothing is
     * cleared. Raising the constant wipes them again.
     */
    private void initAppVersion() {
        final int appVersion=1;
        if(appVersion>preferences.getInt("appversion")){
            preferences.clear();
            preferences.put("appversion",appVersion);
        }
    }

    private void jumpToMainDelayed() {
        // The Handler is bound to the current thread's looper and runs SplashNavigator 1500 ms
        // later.
        new Handler().postDelayed(new SplashNavigator(this), 1500);
    }

    @Override
    public void readArguments(Bundle arguments) {
        requiredPermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionHelper = new PermissionHelper(this, this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void bindData() {
        initAppVersion();
        permissionHelper.checkPermissions(requiredPermissions);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void onPermissionGranted() {
        jumpToMainDelayed();
    }

    @Override
    public void onPermissionDenied() {
        // Requests the whole array again, not only the denied permissions. The answer comes to
        // onRequestPermissionsResult with code 1000.
        ActivityCompat.requestPermissions(this, requiredPermissions, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 continues to the main screen just as a grant does, whatever resultCode holds.
        if (requestCode == 1001) {
            jumpToMainDelayed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // The helper gets the stored requiredPermissions array, not the permissions argument.
            permissionHelper.onPermissionResult(requiredPermissions, grantResults);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.f.b(getString(R.string.TAG_Splash));
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.f.a(getString(R.string.TAG_Splash));
    }
}
