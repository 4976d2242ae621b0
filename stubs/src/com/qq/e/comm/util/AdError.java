// Stand-in for the GDT ad SDK's load error (com.qq.e.comm.util.AdError).
package com.qq.e.comm.util;

public class AdError {
}
