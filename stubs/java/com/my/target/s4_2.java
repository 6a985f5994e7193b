// Stand-in for the myTarget ads SDK s4_2: the internal class the project reaches by its scrambled name; its hooks do nothing here.
package com.my.target;

public class s4_2 {
}
