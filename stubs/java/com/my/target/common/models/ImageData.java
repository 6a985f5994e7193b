// Stand-in for the myTarget ads SDK image of a native ad (passed through only).
package com.my.target.common.models;

public class ImageData {
}
