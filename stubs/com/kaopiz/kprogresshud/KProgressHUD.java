// Stand-in for the KProgressHUD library: the project only declares fields of this type.
package com.kaopiz.kprogresshud;

public class KProgressHUD {
}
