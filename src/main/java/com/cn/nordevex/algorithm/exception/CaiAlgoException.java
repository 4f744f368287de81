/*
 * Adds no fields or behaviour. Its three constructors pass the message and cause straight to
 * AlgoException, so code that catches AlgoException also catches this.
 */
package com.cn.nordevex.algorithm.exception;

import com.nordevex.algo.exception.AlgoException;

/**
 * 财付通算法的异常，即AlgoException
 */
public class CaiAlgoException extends AlgoException {

	public CaiAlgoException(String message) {
		super(message);
	}

	public CaiAlgoException(String message, Throwable cause) {
		super(message, cause);
	}

	public CaiAlgoException(Throwable cause) {
		super(cause);
	}
}
