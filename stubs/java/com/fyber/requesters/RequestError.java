/* Stand-in for the Fyber SDK (not the real SDK): a request error (never produced by the stand-in). */
package com.fyber.requesters;

public class RequestError {
}
