/*
 * Stand-in for the operation server's gettranslatedtext command (part of the local server
 * stand-in): answers a GetTranslatedText.ClientTranslationRequest with the translation that
 * data/translate.txt gives for the text and language pair, in lines "from<TAB>to<TAB>text<TAB>
 * translation". A text it does not hold gets an answer without items.
 */
package com.iflytek.inputmethod.server;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.iflytek.inputmethod.blc.pb.translate.nano.GetTranslatedText;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TranslateHandler implements LocalServer.PbHandler {

    @Override
    public byte[] handle(LocalServer server, byte[] requestBytes) throws IOException {
        GetTranslatedText.ClientTranslationRequest request = GetTranslatedText.ClientTranslationRequest.parseFrom(requestBytes);
        List<GetTranslatedText.TranslationItem> items = new ArrayList<GetTranslatedText.TranslationItem>();
        File data = new File(server.getDataDir(), "translate.txt");
        if (request.text != null && data.isFile()) {
            for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 4);
                if (parts.length == 4 && parts[0].equals(request.from) && parts[1].equals(request.to)
                        && parts[2].equals(request.text)) {
                    GetTranslatedText.TranslationItem item = new GetTranslatedText.TranslationItem();
                    item.translated = parts[3];
                    items.add(item);
                }
            }
        }
        GetTranslatedText.ClientTranslationResponse response = new GetTranslatedText.ClientTranslationResponse();
        response.base = new CommonProtos.CommonResponse();
        response.base.retCode = "000000";
        response.base.desc = items.size() + " translations";
        response.items = items.toArray(new GetTranslatedText.TranslationItem[0]);
        return MessageNano.toByteArray(response);
    }
}
