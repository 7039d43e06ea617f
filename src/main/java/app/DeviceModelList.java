/*
 * Holds a fixed table of device model names and a check that accepts any model.
 */
package app;

public class DeviceModelList
{
	public static final String[] MODEL_NAMES =
		{
			"G1650",
			"S156",
			"XP6700",
			"L4",
			"A1-X",
			"T77",
			"A588T",
			"W808",
			"W900",
			"W909",
			"BOWAY F3",
			"7500",
			"GT-B9120",
			"GT-B9388",
			"W601",
			"SCH-W789",
			"SCH-W899",
			"SCH-W999",
			"GT-W2013",
			"SCH-W2013",
			"GT-I9235",
			"SHV-E400K",
			"SH72x8U",
			"SM-W2013",
			"SM-W2014",
			"SM-W2015",
			"SM-W2016",
			"SM-W2017",
			"SM-W2018",
			"SM-G9092",
			"SM-G9098",
			"SM-G9198"
		};
	
	/**
	 * Returns true for every input, including null.
	 */
	public static boolean isModelSupported(String model)
	{
		return true;
	}
}
