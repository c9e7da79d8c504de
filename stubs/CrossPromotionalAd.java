// Stand-in for the ad SDK's default-package CrossPromotionalAd: only its HAS_LOADED message code.
public class CrossPromotionalAd {
	public static final int HAS_LOADED = com.ximad.adhandler.AdHandlerData.HAS_LOADED;
}
