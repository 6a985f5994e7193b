/*
 * Detects the device's vendor ROM once, when the class loads, and exposes the result as
 * currentRom. The static block runs getprop and loads its output into Properties. It then checks
 * vendor-specific keys in a fixed order, and the first branch whose key is present decides the
 * result. Some branches also parse a version with the patterns above and store it on the chosen
 * enum constant. Because those setters change the shared constant, ROM.X.getVersion() reflects the
 * detection everywhere. If getprop fails with an IOException, the result stays Other.
 */
package com.common.common.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtils {
	/**
	 * Group 1 is greedy and keeps any trailing letters, for example "5.1.6" gives "5.1.6".
	 */
	public static final Pattern versionPattern = Pattern.compile("(.*[\\d.]+.*)[^\\d]*"); // 设置版本号正则表达式，如： 5.1.6 这样的
	public static final Pattern emotionUiPattern = Pattern
			.compile("EmotionUI_(.*[\\d.]+.*)"); // 华为 EmotionUI
	public static final Pattern flymePattern = Pattern
			.compile("Flyme[^\\d]*([\\d.]+.*)[^\\d]*"); // 魅族 Flyme
	/**
	 * For "amigo3.5.1", group 1 is "3.5.1", which gives a base version of 3.
	 */
	public static final Pattern amigoPattern = Pattern.compile("amigo(.*[\\d.]+.*)[a-zA-Z]*"); // 金立 amigo

    /**
     * getprop values arrive wrapped, as in "[V12]", and every bracket is removed to give "V12".
     */
    public static String stripBrackets(String value) {
        return value.replace("[", "").replace("]", "");
    }

    public enum ROM {
		MIUI, Flyme, EMUI, ColorOS, FuntouchOS, SmartisanOS, EUI, Sense, AmigoOS, _360OS, NubiaUI, H2OS, YunOS, YuLong, // 酷派OS
		SamSung, Sony, Lenovo, LG, Google, Other;

		private String version;
		/**
		 * The value -1 means no base version was parsed. It stays -1 for vendors whose branch sets
		 * no version and whenever parsing throws.
		 */
		private int baseVersion = -1;

		public int getBaseVersion() {
			return this.baseVersion;
		}

		public String getVersion() {
			return this.version;
		}

		public void setBaseVersion(int baseVersion) {
			this.baseVersion = baseVersion;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}

	/**
	 * Description:用命令行shell的命令获取属性列表，判断当前ROM
	 */
	public static final ROM currentRom;
	static {
		Pattern.compile("ColorOS(.*[\\d.]+.*)");
		ROM currentROM = ROM.Other;
		try {
			// Each output line of getprop has the form "[key]: [value]".
			Process exec = Runtime.getRuntime().exec("getprop");
			java.util.Properties props = new java.util.Properties();
			InputStreamReader reader = new InputStreamReader(exec.getInputStream());
			// The finally block closes the reader and destroys the process even when loading
			// throws.
			try {
				props.load(reader);
			} finally {
				reader.close();
				exec.destroy();
			}
            // Properties.load splits each line at the first ':', so a key keeps its brackets, as
            // in "[ro.miui.ui.version.name]". That is why every lookup wraps the name in these
            // strings.
            String endStr = "]";
            String startStr = "[";
			// 小米MIUI
			if (props.containsKey(startStr + "ro.miui.ui.version.name" + endStr)
					|| props.containsKey(startStr + "ro.miui.ui.version.code" + endStr)) {
				currentROM = ROM.MIUI;
				if (props.containsKey(startStr + "ro.miui.ui.version.name" + endStr)) {
					String MIUIVersion = stripBrackets(props.getProperty(startStr + "ro.miui.ui.version.name" + endStr));
					try {
						// "V12" splits on [Vv] into "" and "12", which gives 12. "V12.5" passes
						// the check, but parseInt("12.5") throws, and the catch leaves the base
						// version at -1.
						if (!TextUtils.isEmpty(MIUIVersion) && MIUIVersion.matches("[Vv]\\d+.*")) {
							currentROM.setBaseVersion(Integer.parseInt(MIUIVersion.split("[Vv]")[1]));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The full version comes from a different key than the base version, and it is
				// only stored when it contains a digit.
				if (props.containsKey(startStr + "ro.build.version.incremental" + endStr)) {
					String MIUIVersion = stripBrackets(props.getProperty(startStr + "ro.build.version.incremental" + endStr));
					if (!TextUtils.isEmpty(MIUIVersion) && MIUIVersion.matches(".*[\\d.]+.*")) {
						currentROM.setVersion(MIUIVersion);
					}
				}
				// 华为EMUI
			} else if (props.containsKey(startStr + "ro.build.version.emui" + endStr)
					|| props.containsKey(startStr + "ro.build.hw_emui_api_level" + endStr)
					|| props.containsKey(startStr + "ro.confg.hw_systemversion" + endStr)) {
				currentROM = ROM.EMUI;
				if (props.containsKey(startStr + "ro.build.version.emui" + endStr)) {
					String name = stripBrackets(props.getProperty(startStr + "ro.build.version.emui" + endStr));
					Matcher emuiMatcher = emotionUiPattern.matcher(name);
					if (!TextUtils.isEmpty(name) && emuiMatcher.find()) {
						try {
							String emuiV = emuiMatcher.group(1);
							currentROM.setVersion(emuiV);
							// The base version is the part before the first dot, so "10.0.0" gives
							// 10.
							currentROM.setBaseVersion(Integer.parseInt(emuiV.split("\\.")[0]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// 魅族Flyme
			} else if (props.containsKey(startStr + "ro.meizu.setupwizard.flyme" + endStr)
					|| props.containsKey(startStr + "ro.flyme.published" + endStr)) {
				currentROM = ROM.Flyme;
				if (props.containsKey(startStr + "ro.build.display.id" + endStr)) {
					String title = stripBrackets(props.getProperty(startStr + "ro.build.display.id" + endStr));
					Matcher flymeMatcher = flymePattern.matcher(title);
					if (!TextUtils.isEmpty(title) && flymeMatcher.find()) {
						try {
							String flymeV = flymeMatcher.group(1);
							currentROM.setVersion(flymeV);
							currentROM.setBaseVersion(Integer.parseInt(flymeV.split("\\.")[0]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// VIVO
			} else if (props.containsKey(startStr + "ro.vivo.os.name" + endStr)
					|| props.containsKey(startStr + "ro.vivo.os.version" + endStr)
					|| props.containsKey(startStr + "ro.vivo.os.build.display.id" + endStr)) {
				currentROM = ROM.FuntouchOS;
				if (props.containsKey(startStr + "ro.vivo.os.version" + endStr)) {
					String name = stripBrackets(props.getProperty(startStr + "ro.vivo.os.version" + endStr));
					// "4.5" matches and gives a base version of 4. A value that starts with a
					// letter is skipped and leaves both fields unset.
					if (!TextUtils.isEmpty(name) && name.matches("[\\d.]+.*")) {
						try {
							currentROM.setVersion(name);
							currentROM.setBaseVersion(Integer.parseInt(name.split("\\.")[0]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (props.containsKey(startStr + "ro.letv.release.version" + endStr) // 乐视
					|| props.containsKey(startStr + "ro.product.letv_name" + endStr) // 乐视
					|| props.containsKey(startStr + "ro.product.letv_model" + endStr)) { // 乐视
				currentROM = ROM.EUI;
				if (props.containsKey(startStr + "ro.letv.release.version" + endStr)) {
                    String vStr = stripBrackets(props.getProperty(startStr + "ro.letv.release.version" + endStr));
					// The general versionPattern is used here because this key's value has no
					// vendor prefix to anchor on.
					Matcher letvMatcher = versionPattern.matcher(vStr);
					if (!TextUtils.isEmpty(vStr) && letvMatcher.find()) {
						try {
							String lVersion = letvMatcher.group(1);
							currentROM.setVersion(lVersion);
							currentROM.setBaseVersion(Integer.parseInt(lVersion.split("\\.")[0]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (props.containsKey(startStr + "ro.gn.gnromvernumber" + endStr)
					|| props.containsKey(startStr + "ro.gn.amigo.systemui.support" + endStr)) { // 金立
				currentROM = ROM.AmigoOS;
				if (props.containsKey(startStr + "ro.build.display.id" + endStr)) {
					String amigoStr = stripBrackets(props.getProperty(startStr + "ro.build.display.id" + endStr));
					Matcher amigoMatcher = amigoPattern.matcher(amigoStr);
					if (!TextUtils.isEmpty(amigoStr) && amigoMatcher.find()) {
						try {
							String amigoV = amigoMatcher.group(1);
							currentROM.setVersion(amigoV);
							currentROM.setBaseVersion(Integer.parseInt(amigoV.split("\\.")[0]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (props.containsKey(startStr + "ro.sony.irremote.protocol_type" + endStr) // Sony
					|| props.containsKey(startStr + "ro.sony.fota.encrypteddata" + endStr)) {
				// This branch and the branches up to Lenovo only pick the enum and never set a
				// version.
				currentROM = ROM.Sony;
			} else if (props.containsKey(startStr + "ro.yulong.version.release" + endStr) // 酷派
					|| props.containsKey(startStr + "ro.yulong.version.tag" + endStr)) {
				currentROM = ROM.YuLong;
			} else if (props.containsKey(startStr + "htc.build.stage" + endStr) // HTC
					|| props.containsKey(startStr + "ro.htc.bluetooth.sap" + endStr)) {
				currentROM = ROM.Sense;
			} else if (props.containsKey(startStr + "ro.lge.swversion" + endStr) //LG
					|| props.containsKey(startStr + "ro.lge.swversion_short" + endStr)
					|| props.containsKey(startStr + "ro.lge.factoryversion" + endStr)) {
				currentROM = ROM.LG;
			} else if (props.containsKey(startStr + "ro.lenovo.device" + endStr) //联想
					|| props.containsKey(startStr + "ro.lenovo.platform" + endStr)
					|| props.containsKey(startStr + "ro.lenovo.adb" + endStr)) {
				currentROM = ROM.Lenovo;
			} else if (props.containsKey(startStr + "ro.build.display.id" + endStr)) {
                String bKey = stripBrackets(props.getProperty(startStr + "ro.build.display.id" + endStr));
                if (!TextUtils.isEmpty(bKey)) {
                    if (bKey.contains("Flyme")) {
						currentROM = ROM.Flyme;
                    } else if (bKey.contains("amigo")) {
						currentROM = ROM.AmigoOS;
					}
				}
            } else if (props.containsKey(startStr + "ro.build.version.base_os" + endStr)) {
                String baseOS = stripBrackets(props.getProperty(startStr + "ro.build.version.base_os" + endStr));
                if (!TextUtils.isEmpty(baseOS)) {
                    // Both substring checks are case-sensitive, so "oppo" would not match.
                    if (baseOS.contains("OPPO")) {
						currentROM = ROM.ColorOS;
                    } else if (baseOS.contains("samsung")) {
						currentROM = ROM.SamSung;
					}
				}
            } else if (props.containsKey(startStr + "ro.com.google.clientidbase" + endStr)) {
                String base = stripBrackets(props.getProperty(startStr + "ro.com.google.clientidbase" + endStr));
                // Only exact values match here, so any extra text in the value leaves the result
                // as Other.
                if (("android-xiaomi").equals(base)) {
					currentROM = ROM.MIUI;
                } else if (("android-oppo").equals(base)) {
					currentROM = ROM.ColorOS;
                } else if (("android-vivo").equals(base)) {
					currentROM = ROM.FuntouchOS;
                } else if (("android-samsung").equals(base)) {
					currentROM = ROM.SamSung;
                } else if (("android-sonyericsson").equals(base)) {
					currentROM = ROM.Sony;
                } else if (("android-coolpad").equals(base)) {
					currentROM = ROM.YuLong;
                } else if (("android-htc-rev").equals(base)) {
					currentROM = ROM.Sense;
                } else if (("android-lenovo").equals(base)) {
					currentROM = ROM.Lenovo;
                } else if (("android-gionee").equals(base)) {
					currentROM = ROM.AmigoOS;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The local variable lets the final field be assigned exactly once, after every branch has
		// run.
		currentRom = currentROM;
	}
}
