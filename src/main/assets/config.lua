channel=10004
