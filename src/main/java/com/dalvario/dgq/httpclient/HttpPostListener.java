/*
 * Callback for an HTTP request's result or error, tagged by request code.
 */
package com.dalvario.dgq.httpclient;

public interface HttpPostListener {
	
	public abstract void OnHttpExecResult(int requestcode,String result,Object obj);
	public abstract void OnHttpError(int requestcode,String error,Object obj);
	
}
