/* Stand-in for the Fyber SDK (not the real SDK): a currency error (never produced by the stand-in). */
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
}
