/*
 * Wraps a DrariLorLoader whose callback turns each AdResponse into listener calls and picks one
 * media entry. On an error the type and message are forwarded and nothing else runs. Otherwise
 * nodes[1] becomes currentNode and nodes[0] previousNode, currentNode is serialized with toXml,
 * and that text is handed to onVastParsed. Finally the companions of the first creative's media
 * lists are ranked with VastAd.compareMedia, and the winner is stored in bestMediaFile.
 */
package ads.vast;

import app.drarilor.VastAd;
import app.drarilor.DrariLorLoader;
import ads.response.AdResponse;
import ads.vast2.AdMediaList;
import ads.vast2.Companion;
import ads.vast2.Creative;

import java.util.ArrayList;

public class VastLoader {
    /**
     * Set only by the callback; null when no companion was found, and left as it was when the
     * selection step throws.
     */
    public Companion bestMediaFile;
    public VastAd currentNode;
    public VastAd previousNode;
    public DrariLorLoader parser;

    public VastLoader(VastCallback listener) {
        parser = new DrariLorLoader(new DrariLorLoader.ResponseCallback() {
            @Override
            public void onResponse(AdResponse adResponse) {
                if (adResponse.error != null) {
                    listener.onError(adResponse.error.getType(), adResponse.error.getMessage());
                    return;
                }

                // nodes holds the first and the last document of the chain. Index 1 is parsed and
                // reported, and index 0 is only kept.
                currentNode = adResponse.nodes[1];
                previousNode = adResponse.nodes[0];

                if (currentNode != null) {
                    try {
                        String xmlContent = currentNode.toXml(currentNode, 0);
                        listener.onVastParsed(xmlContent);
                    } catch (Exception e) {
                        listener.onError("VAST_PARSER_ERROR", e.getMessage());
                    }
                } else {
                    listener.onError("VAST_PARSER_ERROR", "parser error");
                }

                // Runs even after the null-node error above; a null currentNode or an empty
                // creatives list throws here and is swallowed, so no second error is reported.
                try{
                    Creative creative = currentNode.adSection.creatives.get(0).creative;
                    ArrayList<AdMediaList> content = creative.mediaLists;
                    // Starts null, so the first companion is compared against null; a compareMedia
                    // result of 1 means the current entry ranks above the kept one.
                    Companion file = null;

                    // 从所有媒体列表中挑选最合适的一项
                    if (content != null) {
                        for (AdMediaList each : content) {
                            ArrayList<Companion> companions = each.companions;

                            if (companions == null || companions.size() == 0) {
                                continue;
                            }

                            for (int i = 0; i < companions.size(); i++) {
                                // An IllegalArgumentException from compareMedia skips only that
                                // companion, and the loop goes on with the next one.
                                try {
                                    Companion current = companions.get(i);

                                    if (VastAd.compareMedia(current, file) == 1) {
                                        file = current;
                                    }
                                } catch (IllegalArgumentException e) {
                                }
                            }
                        }
                    }

                    bestMediaFile = file;
                } catch (Exception ignored){}

            }
        });
    }

    public interface VastCallback {
        void onError(String errorType, String message);

        /**
         * Receives the URL of the media file to play.
         */
        void onVastParsed(String url);
    }
}
