/*
 * Declares a task type that has no fields or methods.
 */
package com.ralvizo;

public class Task {
}
