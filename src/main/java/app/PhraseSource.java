package app;

/**
 * One place custom phrases can be imported from: the name shown in the chooser, the file path and
 * the parser that reads that file.
 */
public class PhraseSource {
    private final String name;
    private final String path;
    private final Class<? extends IniPhraseParser> parserClass;

    public PhraseSource(String name, String path, Class<? extends IniPhraseParser> parserClass) {
        this.name = name;
        this.path = path;
        this.parserClass = parserClass;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * A new parser of this source's kind; the plain ini parser when the class can't be made.
     */
    public IniPhraseParser createParser() {
        try {
            return parserClass.newInstance();
        } catch (Exception e) {
            return new IniPhraseParser();
        }
    }
}
