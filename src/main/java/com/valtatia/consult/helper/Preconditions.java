/*
 * Each check returns its argument unchanged, so a call can wrap an assignment. The message begins
 * with the given prefix, for example prefix "name" gives "name may not be null".
 */
package com.valtatia.consult.helper;

import android.text.TextUtils;

/**
 * Argument checks that throw IllegalArgumentException on null or empty values.
 */
public class Preconditions
{
	public static <T extends CharSequence> T requireNonEmpty(T reference, String prefix)
	{
		if (reference == null)
			throw new IllegalArgumentException(prefix + " may not be null");
		// Reached only for non-null input, so this catches length zero; whitespace-only text
		// passes.
		if (TextUtils.isEmpty(reference))
			throw new IllegalArgumentException(prefix + " may not be empty");

		return reference;
	}

	public static <T> T requireNonNull(T reference, String prefix)
	{
		if (reference == null)
			throw new IllegalArgumentException(prefix + " may not be null");

		return reference;
	}
}
