/*
 * Lets the user pick a city from a list fragment, with a search fragment swapped into the same
 * container on demand. When the activity is recreated, the fragments are looked up by tag instead
 * of being rebuilt, so the tags used in readArguments, bindData and onClickEvent must match.
 * returnCity ends the flow in one of two ways: it returns the city to the caller as a result, or
 * on a first login it passes the city on to FirstServiceSetActivity.
 */
package com.valtatia.consult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.valtatia.consult.R;
import com.valtatia.consult.application.ConsultApplication;
import com.valtatia.consult.fragment.LocationSearchFragment;
import com.valtatia.consult.fragment.LocationSelFragment;
import com.valtatia.consult.hx.HXService;

/**
 * 选择城市界面
 */
public class LocationSelActivity extends BaseActivity {
    private LocationSelFragment selFragment;
    private LocationSearchFragment searchFragment;
    private boolean isFirstLogin;
    @Override
    public void readArguments(Bundle bundle) {
        // Keeps the keyboard hidden on entry and pans the layout instead of resizing it when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // LoginActivity sets this for a first login. It changes both how a chosen city is
        // delivered and what back does.
        isFirstLogin=getIntent().getBooleanExtra("isfirstlogin",false);
        // A null bundle means a fresh start. Otherwise the fragment manager has already restored
        // whichever fragments had been added.
        if (bundle == null) {
            selFragment = LocationSelFragment.newInstance();
            searchFragment = LocationSearchFragment.newInstance();
        } else {
            selFragment = (LocationSelFragment) getSupportFragmentManager().findFragmentByTag(
                    "locationsel");
            searchFragment = (LocationSearchFragment) getSupportFragmentManager().findFragmentByTag(
                    "locationsearch");
            // The search is added only once it has been opened.
            if (searchFragment == null) searchFragment = LocationSearchFragment.newInstance();
        }
    }

    /**
     * When this is not a first login, the caller receives the city as the city extra with
     * RESULT_OK. In both cases this activity then finishes.
     */
    public void returnCity(String city) {
        if(!isFirstLogin){
            Intent intent = new Intent();
            intent.putExtra("city", city);
            setResult(RESULT_OK, intent);
        }else{
            Intent intent = new Intent(this, FirstServiceSetActivity.class);
            intent.putExtra("city",city);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_locationsel);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void bindData() {
        // A restored list is already in the container.
        if (!selFragment.isAdded()) getSupportFragmentManager().beginTransaction().add(R.id.locationsel_container, selFragment, "locationsel")
                .commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        // On a first login, back stops HXService, closes all activities and exits the process
        // instead of returning to an earlier screen.
        if(isFirstLogin){
            stopService(new Intent(LocationSelActivity.this,HXService.class));
            ((ConsultApplication)getApplication()).finishAll();
            System.exit(0);
        }
        super.onBackPressed();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.locationsel_search:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The list is hidden rather than removed, so its state survives while search is
                // shown. The search fragment is added the first time and only shown after that.
                transaction.hide(selFragment);
                if (searchFragment.isAdded()) {
                    transaction.show(searchFragment);
                } else {
                    transaction.add(R.id.locationsel_container, searchFragment, "locationsearch");
                }
                transaction.commit();
                break;
        }
    }
}
