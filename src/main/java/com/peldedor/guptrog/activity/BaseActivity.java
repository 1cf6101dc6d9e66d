/*
 * Abstract base activity that sets up the application's interstitial ad in onCreate and passes
 * every b callback to onLoadComplete, ignoring isSuccess and user.
 */
package com.peldedor.guptrog.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peldedor.guptrog.AppApplication;

import d.b.h.b_2;
import d.b.j.e_2;
import d.b.j.f_2;

public abstract class BaseActivity extends AppCompatActivity implements d.b.h.a, b_2
{
    protected abstract void onLoadComplete();

    @Override
    public void b(Boolean isSuccess, f_2 user) {
        onLoadComplete();
    }

    @Override
    public void e0(String msg, d.b.j.d_2 errorCode) {
        // msg and errorCode go unused; the activity's hashCode goes to the interstitial object,
        // then a new e_2 runs f.
        AppApplication.getInstance().getInterstitialAd(this).n(this.hashCode());
        new e_2(this).f();
    }

    @Override
    public void d0(String message) {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().initInterstitial(this);
    }
}
