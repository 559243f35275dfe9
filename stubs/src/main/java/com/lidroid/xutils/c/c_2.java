// Stand-in for xUtils' HTTP request handle (a library no registry serves): it stands for one request in flight,
// here an OkHttp call.
package com.lidroid.xutils.c;

import okhttp3.Call;

public class c_2 {

    public final Call call;

    public c_2(Call call) {
        this.call = call;
    }
}
