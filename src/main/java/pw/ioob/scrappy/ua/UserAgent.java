package pw.ioob.scrappy.ua;

import java.text.Normalizer;

import pw.ioob.scrappy.ua.bases.BaseUserAgent;
import pw.ioob.scrappy.ua.modules.Chrome;
import pw.ioob.scrappy.ua.modules.Firefox;
import pw.ioob.scrappy.utils.RandomList;

public class UserAgent {

    private RandomList<BaseUserAgent> agents = new RandomList<>();

    public static String sanitize(String input) {
        return Normalizer.normalize(input, Normalizer.Form.NFD).replaceAll("[\\u0000-\\u001f]|[\\u007f-\\uffff]", "");
    }

    public UserAgent addModule(BaseUserAgent agent) {
        this.agents.add(agent);
        return this;
    }

    public String generate() {
        return agents.random().generate();
    }

    public static class Request {

        private UserAgent agent = new UserAgent();

        public String generate() {
            return agent.generate();
        }

        public Request includeGecko() {
            agent.addModule(new Firefox());
            return this;
        }

        public Request includeWebKit() {
            agent.addModule(new Chrome());
            return this;
        }

    }

}
