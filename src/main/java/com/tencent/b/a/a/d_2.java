/*
 * Builds the shared part of a report event as JSON. The constructor records the time in seconds, a
 * session index and values read from the context; a non-null config can override three of them and
 * sets the importance flag. Subclasses give their event type through b() and add their own keys
 * through a(JSONObject). The private b(JSONObject) calls a(JSONObject) last, after writing the
 * shared keys. g() is the public entry point: it returns the serialized body, which may be partly
 * filled because b(JSONObject) swallows every Throwable.
 */
package com.tencent.b.a.a;

import android.content.Context;

import com.tencent.report.engine.ai;
import com.tencent.b.a.b.l;
import com.tencent.b.a.b.r;
import com.tencent.report.engine.t;
import com.tencent.report.engine.w;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Event base class.
 */

public abstract class d_2 {
    /**
     * Static, so every event shares one value; the constructor fills it and may reset it to "0".
     */
    protected static String j = null;
    protected Context l_2;
    protected int f;
    protected String b = null;
    protected String h_2 = null;
    protected String i = null;
    protected com.tencent.b.a.b.c_2 e = null;
    protected long c;
    protected String g = null;
    protected int d;
    protected boolean k = false;
    /**
     * Stays null when no config is passed; d() then returns null.
     */
    private w a = null;

    /**
     * Create report event.
     *
     * @param context the context
     * @param sindex  The session index.
     * @param config  Optional overrides for key, channel, version and importance.
     */
    d_2(final Context context, final int sindex, final w config) {
        this.l_2 = context;
        // Whole seconds, truncated: 12,345 ms gives 12.
        c = System.currentTimeMillis() / 1000;
        d = sindex;
        h_2 = t.b(context);
        i = l.i(context);
        b = t.a(context);
        // Each override applies only when l.c accepts the config value; k is copied from
        // config.e() whenever a config is given.
        if (config != null) {
            this.a = config;
            if (l.c(config.c())) {
                b = config.c();
            }
            if (l.c(config.d())) {
                h_2 = config.d();
            }
            if (l.c(config.b())) {
                i = config.b();
            }
            k = config.e();
        }
        g = t.d(context);
        e = ai.a(context).b(context);
        // The abstract b() runs here, before any subclass constructor body, so an override must
        // not read subclass fields. For NETWORK_DETECTOR events f is the negated a() of that
        // constant, otherwise l.p(context).
        if (this.b() != e_2.NETWORK_DETECTOR) {
            f = l.p(context);
        } else {
            f = -(e_2.NETWORK_DETECTOR.a());
        }
        // The assignment inside the condition runs only when h.b(j) is false; if l.c then rejects
        // the new value, j falls back to "0".
        if (!com.tencent.a.a.a.a.h.b(j)
                && !l.c(
                j = t.e(context))) {
            j = "0";
        }
    }

    public final long c() {
        return c;
    }

    public final w d() {
        return a;
    }

    public final Context e() {
        return l_2;
    }

    public final boolean f() {
        return k;
    }

    public abstract e_2 b();

    /**
     * A new JSONObject is built on every call, so later changes to the fields show up in the next
     * result.
     */
    public final String g() {
        String ret = "";
        JSONObject jsonBody = new JSONObject();
        try {
            b(jsonBody);
            ret = jsonBody.toString();
        } catch (Throwable ignored) {
        }
        return ret;
    }

    private boolean b(final JSONObject body) {
        boolean isOK = false;
        try {
            r.a(body, "ky", b);
            // put replaces existing keys, so a subclass writing one of these keys in a(body)
            // overrides the shared value.
            body.put("et", b().a());
            if (e != null) {
                body.put("ui", e.a());
                r.a(body, "mc", e.b());
                int utp = e.d();
                body.put("ut", utp);
                // "ia" is added only when the user type is 0 and l.s(l_2) returns 1.
                if (utp == 0 && l.s(l_2)
                        == 1) {
                    body.put("ia", 1);
                }
            }
            r.a(body, "cui", g);
            // Events of type SESSION_ENV leave out "av" and "ch".
            if (b() != e_2.SESSION_ENV) {
                r.a(body, "av", i);
                r.a(body, "ch", h_2);
            }
            if (k) {
                body.put("impt", 1);
            }
            r.a(body, "mid", j);
            body.put("idx", f);
            body.put("si", d);
            body.put("ts", c);
            body.put("dts", l.a(l_2, false));
            // The result is whatever a(body) returns; any Throwable before or inside it leaves
            // false.
            isOK = a(body);
        } catch (Throwable ignored) {
        }
        return isOK;
    }

    public abstract boolean a(final JSONObject body) throws
            JSONException;
}
