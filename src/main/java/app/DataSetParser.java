/*
 * Creates a new TextTyperAnimation in newParserData and returns it from obtainResult; it adds no
 * property handling of its own, leaving every pair to BaseTimedAnimParser.
 */
package app;

public class DataSetParser extends BaseTimedAnimParser 
{
    private TextTyperAnimation dataSet;
    
    @Override
    protected Object obtainResult()
    {
        return getDataSet();
    }
    
    public void newParserData()
    {
        dataSet = new TextTyperAnimation();
    }
    
    protected void newPreParser()
    {
        
    }
    
    protected TextTyperAnimation getDataSet()
    {
        return dataSet;
    }
}
