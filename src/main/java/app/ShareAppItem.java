/*
 * Holds one named symbol set: its name, code, mode and list of SymbolData, filled by SymbolParser
 * and read by SymbolLoader. SYMBOL_PATTERN, which SymbolData.parseSymbol also uses, matches text,
 * then a backslash, then either - or an optional +, then digits. This lets a trailing offset such
 * as \+3 be split off.
 */
package app;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ShareAppItem {
    /**标准符号结构*/
    static Pattern SYMBOL_PATTERN =Pattern.compile("(.*)\\\\(-|\\+?)[0-9]\\d*$");
    protected List<SymbolData> symbols;
    private byte mode;
    private String name;
    private String code;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SymbolData> getSymbols() {
        return symbols;
    }         

    public void setSymbols(List<SymbolData> symbols) {
        this.symbols = symbols;
    }
    
    /**
     * Reuses the existing list and clears it in place, so a list taken earlier from getSymbols is
     * emptied too. Null or empty names leave an empty list.
     */
    public void setSymbolNames(ArrayList<String> symbolNames){
        if(symbols==null){
            symbols = new ArrayList<SymbolData>();
        } else {
            symbols.clear();
        }

        if(symbolNames==null||symbolNames.size()==0){
            return;
        }
        
        for(String symbolName:symbolNames){
            SymbolData symbol = new SymbolData(symbolName);            
            symbols.add(symbol);
        }
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }
    
    public void setCode(String code){
        this.code = code; 
    }
    
    public String getCode(){
        return code;
    }
}
