/*
 * An empty class that declares no fields and no methods.
 */
package com.zenlaren.logoquiz1.adapter;

public class QuestionData {

}
