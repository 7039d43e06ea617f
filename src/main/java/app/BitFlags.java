/*
 * Static int bit-mask helpers: hasFlag is true when any bit overlaps, and clearFlag removes bits.
 */
package app;

public class BitFlags {

    public static boolean hasFlag(int lvalue,int rvalue){
        return (lvalue&rvalue)!=0;
    }

    public static int clearFlag(int lvalue,int rvalue){
        return lvalue&~rvalue;
    }

    public static int noFlags(){
        return 0x0;
    }

}
