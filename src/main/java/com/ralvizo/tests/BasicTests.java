package com.ralvizo.tests;

import jmunit.framework.cldc10.TestCase;

public class BasicTests extends TestCase {

	public BasicTests() {
		//Quantity of tests must be equals with 'test' method cases
		super(0, "BasicTests");
	}

	/**
	 * JMUnit calls this once per declared test number; with zero declared, it is never called.
	 */
	public void test(int testNumber) throws Throwable {
	}
}
