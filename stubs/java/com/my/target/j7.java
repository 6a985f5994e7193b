// Stand-in for the myTarget ads SDK j7: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class j7 {
}
